/*
 * Holds the app's configuration values in one process-wide object reached through getInstance. It
 * stores feature settings, build flags, keys, domains, URLs and a port, which callers assign
 * before they are read. Most values use the NotNullVar delegate, the feature config is lateinit,
 * and simpleLayout is a plain flag that defaults to false.
 */
package app.config3

import app.config.BeliveFeaturesConfig
import app.login2.NotNullVar

class BeliveConfig {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so whoever
     * sets up the config must assign it first.
     */
    lateinit var beliveFeaturesConfig: BeliveFeaturesConfig

    var isBuildHasSml by NotNullVar<Boolean>()

    /** The viewer's simple layout, which keeps the floating text pad's own padding; off unless set. */
    var simpleLayout: Boolean = false

    /**
     * Plain getter for simpleLayout, so it returns false until a caller sets the flag.
     */
    fun isSimpleLayout() = simpleLayout

    var beliveApiKey by NotNullVar<String>()
    var beliveApiWildcardDomain by NotNullVar<String>()
    var beliveApiSslPinning by NotNullVar<String>()
    var beliveSecretKey by NotNullVar<String>()
    var beliveSdkLicense by NotNullVar<String>()
    var beliveSdkApiDomain by NotNullVar<String>()
    var beliveSdkWozaBroadCastUrl by NotNullVar<String>()
    var beliveSdkWozaViewerUrl by NotNullVar<String>()
    var beliveSdkChatServerDomain by NotNullVar<String>()
    var beliveSdkChatServerPort by NotNullVar<Int>()
    var beliveSdkId by NotNullVar<String>()
    var beliveSdkMaintenanceUrl by NotNullVar<String>()
    var beliveSdkCheckNetworkSpeedUrl by NotNullVar<String>()
    var beliveSdkMonitorNetworkSpeedUrl by NotNullVar<String>()
    var beliveCDNUrl by NotNullVar<String>()
    var beliveIvsApiKey by NotNullVar<String>()

    var telvotraUrl by NotNullVar<String>()
    var agoraAppId by NotNullVar<String>()
    var appsFlyerKey by NotNullVar<String>()
    var adjustSDKToken by NotNullVar<String>()
    var wozaHKIP by NotNullVar<String>()
    var wozaSINGIP by NotNullVar<String>()
    var onesignalAppId by NotNullVar<String>()
    var customerSupportUrl by NotNullVar<String>()
    var wechatAppId by NotNullVar<String>()
    var wechatAppSecret by NotNullVar<String>()
    var kpUrl by NotNullVar<String>()

    companion object {
        // Public and mutable, so any caller can replace or clear the instance that getInstance
        // hands out.
        var sharedInstance: BeliveConfig? = null
        // Creates the instance on the first call and returns that same object afterwards, unless
        // sharedInstance has been set to null in between.
        fun getInstance(): BeliveConfig {
            if (sharedInstance == null) {
                sharedInstance = BeliveConfig()
            }
            return sharedInstance!!
        }
    }
}
