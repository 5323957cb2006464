/*
 * Holds the global on/off flag and the active config instance.
 */
package app.config2

object AppConfig {
    var enabled: Boolean = false
    var instance: AppConfigBase = DefaultAppConfig()
}
