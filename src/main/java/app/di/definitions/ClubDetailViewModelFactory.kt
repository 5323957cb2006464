/*
 * Koin factory body that builds a new ClubDetailViewModel on each call, handing it the
 * AppLayerRepository resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.club2.ClubDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object ClubDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return ClubDetailViewModel(
            p1.get<AppLayerRepository>(),
        )
    }

}
