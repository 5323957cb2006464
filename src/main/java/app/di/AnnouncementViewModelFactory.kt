/*
 * Builds a StreamViewModel from three Koin lookups: the Gson qualified as "gson", one unqualified
 * dependency, and the LiveData qualified as "singleAnnouncementEventConsumer".
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import viewmodel.StreamViewModel

object AnnouncementViewModelFactory : Function2<Scope, ParametersHolder, StreamViewModel> {
    override fun invoke(scope: Scope, def: ParametersHolder): StreamViewModel {
        return StreamViewModel(
            scope.get(named("gson")),
            scope.get(),
            scope.get(named("singleAnnouncementEventConsumer"))
        )
    }
}
