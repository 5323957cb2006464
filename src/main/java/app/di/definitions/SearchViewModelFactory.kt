/*
 * Koin factory body that builds a new SearchViewModel on each call, handing it the
 * AppLayerRepository resolved from the scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

object SearchViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return SearchViewModel(
            p1.get<AppLayerRepository>(),
        )
    }

}
