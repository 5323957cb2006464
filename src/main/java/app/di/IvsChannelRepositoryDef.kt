/*
 * Koin definition that builds a new DefaultIvsChannelRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultIvsChannelRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val IvsChannelRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultIvsChannelRepository = {
    DefaultIvsChannelRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
