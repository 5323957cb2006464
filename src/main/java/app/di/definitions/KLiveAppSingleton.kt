package app.di.definitions

import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import sg.galreno.klive.KLiveApplication

/**
 * Casts the result of androidApplication() to KLiveApplication; any other type throws ClassCastException.
 */
object KLiveAppSingleton : Function2<Scope, org.koin.core.parameter.ParametersHolder, Any?> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = (p1.androidApplication() as KLiveApplication).postEvents
}
