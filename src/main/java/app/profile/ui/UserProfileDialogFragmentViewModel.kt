/*
 * Empty view model through which the mute, unmute and unkick actions reach streamRepository.
 */
package app.profile.ui

import viewmodel.BaseStreamViewModel

class UserProfileDialogFragmentViewModel : BaseStreamViewModel()
