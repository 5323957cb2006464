package app.config2

/**
 * The kind of object AppConfig.instance holds.
 */
open class AppConfigBase

/**
 * The configuration AppConfig starts with.
 */
class DefaultAppConfig : AppConfigBase()
