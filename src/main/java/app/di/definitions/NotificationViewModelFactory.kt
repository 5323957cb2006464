/*
 * Koin definition function that builds a NotificationViewModel.
 */
package app.di.definitions

import app.notification.NotificationViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object NotificationViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, NotificationViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): NotificationViewModel {
    // The AppLayerRepository is resolved at construction time, so a missing definition throws when
    // this view model is first requested.
    return NotificationViewModel(
      p1.get<AppLayerRepository>()
    )
  }
}
