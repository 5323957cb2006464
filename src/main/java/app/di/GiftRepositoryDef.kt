/*
 * Koin definition that builds a new DefaultGiftRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultGiftRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val GiftRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultGiftRepository = {
    DefaultGiftRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
