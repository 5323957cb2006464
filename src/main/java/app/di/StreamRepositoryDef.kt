/*
 * Koin definition that builds a new DefaultStreamRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultStreamRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val StreamRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultStreamRepository = {
    DefaultStreamRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
