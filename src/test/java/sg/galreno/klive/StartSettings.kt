package sg.galreno.klive

import app.config.BeliveFeaturesConfig
import app.config3.BeliveConfig
import stubs.server.BackendServer

/**
 * What BeliveSdkInitProvider leaves behind once its licence check passes. The check refuses this
 * build's licence, so tests and runs of the app begin behind it: they set these values themselves,
 * with every host on this machine (the backend stand-in, started here).
 */
object StartSettings {
    val server: BackendServer by lazy { BackendServer().start() }

    @JvmStatic
    fun apply() {
        val url = server.baseUrl
        // The stand-in is shared by the tests of one run: no stream an earlier test opened is live any more.
        server.viewer.streams.forEach { it.status = 2 }
        // A new config is filled, then put in place at once: an earlier test's threads may read it meanwhile.
        BeliveConfig.sharedInstance = BeliveConfig().apply {
            isBuildHasSml = true
            beliveApiKey = "placeholder-api-key"
            beliveSecretKey = "placeholder-secret-key"
            beliveSdkLicense = "no-licence"
            beliveApiWildcardDomain = "127.0.0.1"
            beliveApiSslPinning = "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
            beliveIvsApiKey = "placeholder-ivs-key"
            beliveSdkApiDomain = url
            beliveSdkWozaBroadCastUrl = url + "broadcast/"
            beliveSdkWozaViewerUrl = url + "viewer/"
            beliveSdkChatServerDomain = "127.0.0.1"
            beliveSdkChatServerPort = server.port
            beliveSdkId = "local"
            beliveSdkMaintenanceUrl = url + "maintenance"
            beliveSdkCheckNetworkSpeedUrl = url + "speed"
            beliveSdkMonitorNetworkSpeedUrl = url + "speed"
            beliveCDNUrl = url + "cdn/"
            telvotraUrl = url + "kdeals/"
            agoraAppId = "placeholder-agora-app-id"
            appsFlyerKey = "placeholder-appsflyer-key"
            adjustSDKToken = "placeholder-adjust-token"
            onesignalAppId = "placeholder-onesignal-app-id"
            wozaHKIP = "127.0.0.1"
            wozaSINGIP = "127.0.0.1"
            customerSupportUrl = url + "support"
            wechatAppId = "placeholder-wechat-app-id"
            wechatAppSecret = "placeholder-wechat-app-secret"
            kpUrl = url + "kp/"
            beliveFeaturesConfig = BeliveFeaturesConfig(isBuildHasSml = true)
        }
    }
}
