/*
 * Koin definition that builds a new DefaultUserRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultUserRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val UserRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultUserRepository = {
    DefaultUserRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
