/*
 * Koin definition function that returns a new LocalSettings on each invoke, with no scope lookups.
 */
package app.di.definitions

import app.gift.LocalSettings
import org.koin.core.scope.Scope

object LocalSettingsFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, LocalSettings> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ) = LocalSettings()
}
