/*
 * Koin definition that builds the app-layer repository from a BeLiveSDKApi and a SettingsManager
 * resolved from the calling scope, passing both to DefaultAppLayerRepository in that order.
 */
package app.di.definitions

import app.runner.SettingsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.DefaultAppLayerRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

object AppLayerRepositorySingleton : Function2<Scope, ParametersHolder, AppLayerRepository> {

    override fun invoke(p1: Scope, p2: ParametersHolder): AppLayerRepository {
        return DefaultAppLayerRepository(
            p1.get<BeLiveSDKApi>(),
            p1.get<SettingsManager>(),
        )
    }

}
