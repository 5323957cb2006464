/*
 * Koin definition function that builds a BroadcastEditorViewModel.
 */
package app.di.definitions

import broadcast.editor.BroadcastEditorViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object BroadcastEditorViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, BroadcastEditorViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): BroadcastEditorViewModel {
    // AppLayerRepository comes from the scope passed as p1, so the view model gets whatever
    // instance that scope's definition supplies.
    return BroadcastEditorViewModel(
      p1.get<AppLayerRepository>()
    )
  }
}
