/*
 * Koin definition that builds a new DefaultTalentRepository on each call from the resolved
 * BeLiveSDKApi and SettingsManager.
 */
package app.di

import app.runner.SettingsManager
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.DefaultTalentRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

val TalentRepositoryDef: Scope.(org.koin.core.parameter.ParametersHolder) -> DefaultTalentRepository = {
    DefaultTalentRepository(this.get<BeLiveSDKApi>(), this.get<SettingsManager>())
}
