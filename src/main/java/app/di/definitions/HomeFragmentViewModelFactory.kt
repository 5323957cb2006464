/*
 * Koin factory body that builds a new HomeFragmentViewModel on each call, handing it the
 * StreamRepository rather than the app-layer repository.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.homescreen.HomeFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.StreamRepository

object HomeFragmentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return HomeFragmentViewModel(
            p1.get<StreamRepository>(),
        )
    }

}
