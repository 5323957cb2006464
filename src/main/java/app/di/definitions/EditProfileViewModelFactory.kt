package app.di.definitions

import app.editprofile.EditProfileViewModel
import org.koin.core.scope.Scope

/**
 * EditProfileViewModel needs no injected dependencies, so nothing is read from the scope.
 */
object EditProfileViewModelFactory : Function2<Scope, zj.a_2, EditProfileViewModel> {
  override fun invoke(
    p1: Scope,
    p2: zj.a_2,
  ): EditProfileViewModel = EditProfileViewModel()
}
