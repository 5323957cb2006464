package app.di.definitions

import app.gift.LocalSettings
import org.koin.core.scope.Scope

/**
 * LocalSettings is built without dependencies; each invoke creates a new instance.
 */
object LocalSettingsSingleton : Function2<Scope, zj.a_2, LocalSettings> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ) = LocalSettings()
}
