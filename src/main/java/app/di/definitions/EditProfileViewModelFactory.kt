/*
 * Koin definition function that returns a new EditProfileViewModel on each invoke; the view model
 * takes no constructor arguments.
 */
package app.di.definitions

import app.editprofile.EditProfileViewModel
import org.koin.core.scope.Scope

object EditProfileViewModelFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, EditProfileViewModel> {
  override fun invoke(
    p1: Scope,
    p2: org.koin.core.parameter.ParametersHolder,
  ): EditProfileViewModel = EditProfileViewModel()
}
