package app.di.definitions

import app.gift.GiftTabFactory
import app.profile2.GiftProfileViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.GiftRepository

/**
 * Builds GiftProfileViewModel; Koin throws if GiftRepository or GiftTabFactory is not registered.
 */
object GiftViewModelFactory : Function2<Scope, zj.a_2, GiftProfileViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): GiftProfileViewModel {
    return GiftProfileViewModel(
      p1.get<GiftRepository>(),
      p1.get<GiftTabFactory>()
    )
  }
}
