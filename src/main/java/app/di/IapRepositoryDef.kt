/*
 * Koin definition that builds a new DefaultIAPRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultIAPRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val IapRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultIAPRepository = {
    DefaultIAPRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
