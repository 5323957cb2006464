/*
 * Builds a UserProfileDialogFragmentViewModel with no constructor arguments, so the scope and the
 * passed parameters are both unused.
 */
package app.di

import app.profile.ui.UserProfileDialogFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserViewModelFactory :
    Function2<Scope, ParametersHolder, UserProfileDialogFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        def: ParametersHolder,
    ): UserProfileDialogFragmentViewModel {
        return UserProfileDialogFragmentViewModel()
    }
}
