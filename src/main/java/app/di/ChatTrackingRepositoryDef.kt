/*
 * Koin definition that builds a new DefaultChatTrackingRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager dependencies.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultChatTrackingRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val ChatTrackingRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultChatTrackingRepository = {
    DefaultChatTrackingRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
