package app.club.launch

/**
 * The base that most screen view models extend; the shared session, navigation and event helpers
 * live in [BaseDrMaviViewModel].
 */
open class BaseViewModel : BaseDrMaviViewModel()
