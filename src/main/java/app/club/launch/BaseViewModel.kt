package app.club.launch

/**
 * The name the screen view models extend; the navigation helpers and session state live in
 * BaseDrMaviViewModel.
 */
open class BaseViewModel : BaseDrMaviViewModel()
