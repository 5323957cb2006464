/*
 * Koin factory body that builds a new AppViewModel on each call, handing it the AppLayerRepository
 * resolved from the given scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.viewmodel.AppViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.galreno.lib.streaming.data.AppLayerRepository

object AppViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return AppViewModel(
            p1.get<AppLayerRepository>(),
        )
    }

}
