package app.di.definitions

import broadcast.editor.BroadcastEditorViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Builds BroadcastEditorViewModel from AppLayerRepository; each invoke creates a separate
 * instance.
 */
object BroadcastEditorViewModelFactory : Function2<Scope, zj.a_2, BroadcastEditorViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): BroadcastEditorViewModel {
    return BroadcastEditorViewModel(
      p1.get<AppLayerRepository>()
    )
  }
}
