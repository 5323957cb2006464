/*
 * Koin factory body that builds a new NewbieViewModel on each call, handing it the
 * AppLayerRepository resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.follow2.NewbieViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object NewbieViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return NewbieViewModel(
            p1.get<AppLayerRepository>(),
        )
    }

}
