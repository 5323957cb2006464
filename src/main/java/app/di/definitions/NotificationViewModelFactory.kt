package app.di.definitions

import app.notification.NotificationViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * Builds NotificationViewModel; resolution throws if AppLayerRepository is not registered in the
 * scope.
 */
object NotificationViewModelFactory : Function2<Scope, zj.a_2, NotificationViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): NotificationViewModel {
    return NotificationViewModel(
      p1.get<AppLayerRepository>()
    )
  }
}
