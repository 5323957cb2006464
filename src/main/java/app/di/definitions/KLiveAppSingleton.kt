package app.di.definitions

import org.koin.core.scope.Scope
import sg.galreno.klive.KLiveApplication

/**
 * Casts the result of xf.f_2.d to KLiveApplication; any other type throws ClassCastException.
 */
object KLiveAppSingleton : Function2<Scope, zj.a_2, Any?> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = (xf.f_2.d(p1) as KLiveApplication).postEvents
}
