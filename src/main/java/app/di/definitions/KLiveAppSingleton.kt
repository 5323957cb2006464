package app.di.definitions

import org.koin.core.scope.Scope
import sg.galreno.klive.KLiveApplication

/**
 * Casts the result of xf.f_2.d to KLiveApplication; any other type throws ClassCastException.
 */
object KLiveAppSingleton : Function2<Scope, org.koin.core.parameter.ParametersHolder, Any?> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = (xf.f_2.d(p1) as KLiveApplication).postEvents
}
