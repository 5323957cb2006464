package app.di

import app.profile.ui.UserProfileDialogFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserViewModelFactory :
    Function2<Scope, DefinitionParameters, UserProfileDialogFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        def: DefinitionParameters,
    ): UserProfileDialogFragmentViewModel {
        // Nothing is taken from the scope or the parameters.
        return UserProfileDialogFragmentViewModel()
    }
}
