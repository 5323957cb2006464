package home

/**
 * The screen that hosts the home tabs (HomeActivity). Tab fragments check for it when they attach.
 */
interface HomeScreenCallbacks

/** The name BaseHostFragment checks its host against. */
typealias HomeToolbarListener = HomeScreenCallbacks
