/*
 * Koin definition that builds a new DefaultAnalyticsRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultAnalyticsRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val AnalyticsRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultAnalyticsRepository = {
    DefaultAnalyticsRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
