package app.registration.listeners

import app.club.launch.BaseViewModel

/**
 * Declares no members; the tasks' userRepository comes from BaseViewModel.
 */
class RegistrationViewModel : BaseViewModel()
