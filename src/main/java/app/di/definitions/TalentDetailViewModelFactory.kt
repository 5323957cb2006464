package app.di.definitions

import app.pending.PendingApplicationViewModel
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * Builds PendingApplicationViewModel from TalentRepository, a new instance on every invoke.
 */
object TalentDetailViewModelFactory : Function2<Scope, zj.a_2, PendingApplicationViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = PendingApplicationViewModel(
    p1.get<TalentRepository>(),
  )
}
