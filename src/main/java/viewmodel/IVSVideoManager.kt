package viewmodel

/**
 * The IVS player's manager that StreamViewModel has injected; the view model itself calls nothing on
 * it.
 */
class IVSVideoManager
