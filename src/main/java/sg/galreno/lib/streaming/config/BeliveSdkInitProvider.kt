/*
 * Configures the streaming SDK at app start from the host app's manifest meta-data, before any
 * other component of the app is created. onCreate clears the shared BeliveConfig instance, reads
 * every key, and throws if a required key is missing. It then copies the values into BeliveConfig,
 * checks the manifest license against a SHA-256 hash, and finally builds feature flags from a
 * bundled JSON asset. sha256Base64 serves both the SSL-pinning value and the license check. All
 * settings are written before the license is checked, so a failed check still leaves BeliveConfig
 * populated.
 */
package sg.galreno.lib.streaming.config

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.util.Base64
import app.datasource.AppContextHolder
import com.google.gson.Gson
import app.config3.BeliveConfig
import app.config.BeliveFeaturesConfig
import java.security.MessageDigest
import java.util.Objects
import logging.Logger
import org.json.JSONObject
import sg.galreno.lib.streaming.exception.BeliveException
import sg.galreno.secureapi.SecuringKey

/**
 * A ContentProvider used for its onCreate hook, which Android runs automatically when the app
 * process starts; none of its data methods return data.
 */
class BeliveSdkInitProvider: ContentProvider() {
    private val hexArray = "0123456789ABCDEF".toCharArray()

    /**
     * Holds the manifest license so it can be compared with the computed signature after the other
     * keys are copied; it stays null if onCreate returns early.
     */
    var license:String? = null

    override fun onCreate(): Boolean {
        // With no attached context, returns true without configuring anything, leaving
        // BeliveConfig as it was before.
        val context = context ?: return true
        // Drop any configuration instance created before this provider ran.
        BeliveConfig.sharedInstance = null
        val applicationContext = context.applicationContext
        val info = applicationContext.packageManager.getApplicationInfo(
            applicationContext.packageName,
            PackageManager.GET_META_DATA
        )
        val bundle = info.metaData
        val beliveSdkKeyApiKey = bundle.getString("sg.galreno.sdk.api_key")
        val beliveSdkKeySecretKey = bundle.getString("sg.galreno.sdk.secret_key")
        val beliveSdkApiDomain = bundle.getString("sg.galreno.sdk.beliveSdkApiDomain")
        val beliveSdkApiWildcardDomain =
            bundle.getString("sg.galreno.sdk.beliveSdkApiWildcardDomain")
        val beliveSdkApiSslPinning = bundle.getString("sg.galreno.sdk.beliveSdkApiSslPinning")
        val beliveSdkWozaBroadCastUrl = bundle.getString("sg.galreno.sdk.beliveSdkWozaBroadCastUrl")
        val beliveSdkWozaViewerUrl = bundle.getString("sg.galreno.sdk.beliveSdkWozaViewerUrl")
        val beliveSdkChatServerDomain = bundle.getString("sg.galreno.sdk.beliveSdkChatServerDomain")
        // The chat port falls back to 80 when the manifest has no value for this key.
        val beliveSdkChatServerPort = bundle.getInt("sg.galreno.sdk.beliveSdkChatServerPort", 80)
        val beliveSdkBeliveSdkId = bundle.getString("sg.galreno.sdk.beliveSdkId")
        val beliveSdkMaintenanceUrl = bundle.getString("sg.galreno.sdk.beliveSdkMaintenanceUrl")
        val beliveSdkCheckNetworkSpeedUrl =
            bundle.getString("sg.galreno.sdk.beliveSdkCheckNetworkSpeedUrl")
        val beliveSdkMonitorNetworkSpeedUrl =
            bundle.getString("sg.galreno.sdk.beliveSdkMonitorNetworkSpeedUrl")
        val beliveCDNUrl = bundle.getString("sg.galreno.sdk.beliveCDNUrl")
        val beliveSdkIvsApiKey = bundle.getString("sg.galreno.sdk.beliveIvsApiKey")
        val beliveSdkTelvotraUrl = bundle.getString("sg.galreno.sdk.telvotraUrl")
        val beliveSdkAgoraAppId = bundle.getString("sg.galreno.sdk.agoraAppId")
        val beliveSdkAppsFlyer = bundle.getString("sg.galreno.sdk.appsFlyerKey")
        val beliveSdkAdjustSdkToken = bundle.getString("sg.galreno.sdk.adjustSDKToken")
        // Defaults to true, so the API and secret keys are required unless the manifest explicitly
        // sets this flag to false.
        val isBuildHasSml = bundle.getBoolean("sg.galreno.sdk.isBuildHasSML", true)
        val beliveSdkOnesignalSdkAppId = bundle.getString("sg.galreno.sdk.onesignalAppId")
        license = bundle.getString("sg.galreno.sdk.beliveSdkLicense")
        val beliveSdkWozaHKIP = bundle.getString("sg.galreno.sdk.wozaHKIP")
        val beliveSdkWozaSINGIP = bundle.getString("sg.galreno.sdk.wozaSINGIP")
        // These four keys have no "sg.galreno.sdk." prefix.
        val beliveSdkCustomerSupportUrl = bundle.getString("customerSupportURL")
        val beliveSdkKpUrl = bundle.getString("kpUrl")
        val beliveSdkWechatAppId = bundle.getString("wechatAppId")
        val beliveSdkWechatAppSecret = bundle.getString("wechatAppSecret")
        // The API and secret keys are validated and stored only for SML builds; otherwise they are
        // never written to BeliveConfig.
        if (isBuildHasSml) {
            if (beliveSdkKeyApiKey == null || beliveSdkKeyApiKey.isBlank() ||
                beliveSdkKeySecretKey == null || beliveSdkKeySecretKey.isBlank()
            ) {
                throw Resources.NotFoundException("can't find the apiKey or secretKey")
            }
            BeliveConfig.getInstance().beliveApiKey = beliveSdkKeyApiKey
            BeliveConfig.getInstance().beliveSecretKey = beliveSdkKeySecretKey
        }
        // The wildcard domain, SSL pinning, IVS key, OneSignal id and kpUrl are not in this list
        // and may be absent; an exception thrown here propagates out of onCreate during app
        // startup.
        if (beliveSdkApiDomain.isNullOrBlank() ||
            beliveSdkWozaBroadCastUrl.isNullOrBlank() ||
            beliveSdkWozaViewerUrl.isNullOrBlank() ||
            beliveSdkChatServerDomain.isNullOrBlank() ||
            beliveSdkBeliveSdkId.isNullOrBlank() ||
            license.isNullOrBlank() ||
            beliveSdkMaintenanceUrl.isNullOrBlank() ||
            beliveSdkCheckNetworkSpeedUrl.isNullOrBlank() ||
            beliveSdkMonitorNetworkSpeedUrl.isNullOrBlank() ||
            beliveCDNUrl.isNullOrBlank() ||
            beliveSdkTelvotraUrl.isNullOrBlank() ||
            beliveSdkAgoraAppId.isNullOrBlank() ||
            beliveSdkAppsFlyer.isNullOrBlank() ||
            beliveSdkAdjustSdkToken.isNullOrBlank() ||
            beliveSdkWozaHKIP.isNullOrBlank() ||
            beliveSdkWozaSINGIP.isNullOrBlank() ||
            beliveSdkCustomerSupportUrl.isNullOrBlank() ||
            beliveSdkWechatAppId.isNullOrBlank() ||
            beliveSdkWechatAppSecret.isNullOrBlank()
        ) {
            throw Resources.NotFoundException("can't find mandatory keys from manifest")
        }
        BeliveConfig.getInstance().isBuildHasSml = isBuildHasSml
        // license is already known to be non-blank by the check above; let only unwraps the
        // nullable type for the setter.
        license?.let {
            BeliveConfig.getInstance().beliveSdkLicense = it
        }
        BeliveConfig.getInstance().beliveApiWildcardDomain = beliveSdkApiWildcardDomain
        // The stored value is the SHA-256/Base64 hash of the manifest string, not the string
        // itself, and it is set only when the key is present.
        if (beliveSdkApiSslPinning != null) {
            BeliveConfig.getInstance().beliveApiSslPinning =
                sha256Base64(beliveSdkApiSslPinning)
        }
        BeliveConfig.getInstance().beliveSdkApiDomain = beliveSdkApiDomain
        BeliveConfig.getInstance().beliveSdkWozaBroadCastUrl = beliveSdkWozaBroadCastUrl
        BeliveConfig.getInstance().beliveSdkWozaViewerUrl = beliveSdkWozaViewerUrl
        BeliveConfig.getInstance().beliveSdkChatServerDomain = beliveSdkChatServerDomain
        BeliveConfig.getInstance().beliveSdkChatServerPort = beliveSdkChatServerPort
        BeliveConfig.getInstance().beliveSdkId = beliveSdkBeliveSdkId
        BeliveConfig.getInstance().beliveSdkMaintenanceUrl = beliveSdkMaintenanceUrl
        BeliveConfig.getInstance().beliveSdkCheckNetworkSpeedUrl = beliveSdkCheckNetworkSpeedUrl
        BeliveConfig.getInstance().beliveSdkMonitorNetworkSpeedUrl =
            beliveSdkMonitorNetworkSpeedUrl
        BeliveConfig.getInstance().beliveCDNUrl = beliveCDNUrl
        // When an optional key is absent, its BeliveConfig field keeps whatever the freshly
        // created instance holds.
        if (beliveSdkIvsApiKey != null) {
            BeliveConfig.getInstance().beliveIvsApiKey = beliveSdkIvsApiKey
        }
        BeliveConfig.getInstance().telvotraUrl = beliveSdkTelvotraUrl
        BeliveConfig.getInstance().agoraAppId = beliveSdkAgoraAppId
        BeliveConfig.getInstance().appsFlyerKey = beliveSdkAppsFlyer
        BeliveConfig.getInstance().adjustSDKToken = beliveSdkAdjustSdkToken
        // A missing OneSignal id becomes an empty string rather than null.
        BeliveConfig.getInstance().onesignalAppId = beliveSdkOnesignalSdkAppId ?: ""
        BeliveConfig.getInstance().wozaHKIP = beliveSdkWozaHKIP
        BeliveConfig.getInstance().wozaSINGIP = beliveSdkWozaSINGIP
        BeliveConfig.getInstance().customerSupportUrl = beliveSdkCustomerSupportUrl
        BeliveConfig.getInstance().wechatAppId = beliveSdkWechatAppId
        BeliveConfig.getInstance().wechatAppSecret = beliveSdkWechatAppSecret
        if (beliveSdkKpUrl != null) {
            BeliveConfig.getInstance().kpUrl = beliveSdkKpUrl
        }

        Logger.log("get keys from meta data")
        // The package name and the SecuringKey value are joined with no separator before hashing.
        val combineKey = context.packageName + SecuringKey(context).key

        // The license must equal the hash of the package name joined with the secure key.
        val signatureKey = sha256Base64(combineKey)
        // trim strips the newline that Base64.DEFAULT appends; the manifest license is not
        // trimmed, so it must be exactly the 44-character Base64 text of the 32-byte digest.
        if (signatureKey.trim() != license) {
            throw BeliveException("your licence key is not invalid")
        }

        // The asset must exist; the reader is closed by use once the whole file has been read into
        // a string.
        val inputStream = context.assets.open("belive-configuration.json")
        val beliveConfigRaw = inputStream.bufferedReader().use { it.readText() }
        // Only the "features" object of the JSON is used; JSONObject.get throws if that key is
        // missing.
        val configJson = JSONObject(beliveConfigRaw)
        val gson = Gson()
        val features: BeliveFeaturesConfig = gson.fromJson(
            configJson.get("features").toString(),
            BeliveFeaturesConfig::class.java
        )
        val buildHasSml = BeliveConfig.getInstance().isBuildHasSml
        // Most flags are copied from the JSON, but SML decides four of them. For example, with
        // buildHasSml true, isShoppingCart is true and both Facebook flags are false. With false,
        // isShoppingCart comes from the JSON and both Facebook flags are true.
        val beliveFeatureConfig = BeliveFeaturesConfig(
            isWatcherList = features.isWatcherList,
            isBeautyFilter = features.isBeautyFilter,
            isFloatingText = features.isFloatingText,
            isShareButton = features.isShareButton,
            streamQuality = features.streamQuality,
            isStreamPassword = features.isStreamPassword,
            isAllowPictureInPicture = features.isAllowPictureInPicture,
            isObs = features.isObs,
            isShoppingCart = buildHasSml || features.isShoppingCart,
            isFacebookLive = !buildHasSml,
            isBuildHasSml = buildHasSml,
            isStreamFacebook = !buildHasSml,
            isOBSStreaming = features.isOBSStreaming
        )
        BeliveConfig.getInstance().beliveFeaturesConfig = beliveFeatureConfig

        val appContext = context.applicationContext
        Objects.requireNonNull(appContext, "Context cannot be null.")
        // Publishes the application context globally, once configuration and the license check
        // have passed.
        AppContextHolder.appContext = appContext.applicationContext.applicationContext
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        throw Exception("unimplemented")
    }

    override fun getType(uri: Uri): String? {
        throw Exception("unimplemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw Exception("unimplemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        throw Exception("unimplemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        throw Exception("unimplemented")
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and encodes them with Base64.DEFAULT. That yields 44
     * characters plus a trailing newline, which callers receive unless they trim it, as the
     * license check does.
     */
    fun sha256Base64(str: String): String {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
        val hash: ByteArray = digest.digest(str.toByteArray(Charsets.UTF_8))

        return Base64.encodeToString(hash, Base64.DEFAULT)
    }
}
