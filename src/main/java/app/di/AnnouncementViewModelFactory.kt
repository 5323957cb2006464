package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import viewmodel.StreamViewModel

object AnnouncementViewModelFactory : Function2<Scope, DefinitionParameters, StreamViewModel> {
    override fun invoke(scope: Scope, def: DefinitionParameters): StreamViewModel {
        // The argument order matters: the "gson" Gson first, then an unqualified dependency, then
        // the announcement consumer LiveData.
        return StreamViewModel(
            scope.get(named("gson")),
            scope.get(),
            scope.get(named("singleAnnouncementEventConsumer"))
        )
    }
}
