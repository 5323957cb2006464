/*
 * Koin definition that builds a new DefaultGameRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultGameRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val GameRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultGameRepository = {
    DefaultGameRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
