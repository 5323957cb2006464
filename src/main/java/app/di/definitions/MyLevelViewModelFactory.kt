/*
 * Koin factory body that creates a MyLevelViewModel with no injected arguments, so nothing is
 * resolved from the scope.
 */
package app.di.definitions

import androidx.lifecycle.ViewModel
import app.levels.MyLevelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyLevelViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return MyLevelViewModel()
    }

}
