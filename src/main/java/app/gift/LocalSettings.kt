package app.gift

/**
 * The explore-tag settings the tag feed view model is built with; it holds no state yet, so each
 * definition hands out a new one.
 */
class LocalSettings
