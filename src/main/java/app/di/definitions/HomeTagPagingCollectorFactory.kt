/*
 * Koin factory body that builds a HomeTagPagingCollector, returned as a ViewModel, from the
 * AppLayerRepository and LocalSettings resolved from the given scope, in that order.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.gift.LocalSettings
import app.home.feed.HomeTagPagingCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object HomeTagPagingCollectorFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return HomeTagPagingCollector(
            p1.get<AppLayerRepository>(),
            p1.get<LocalSettings>(),
        )
    }

}
