package config

import app.config3.BeliveConfig

/**
 * The third-party SDK ids KLiveApplication starts with, as BeliveSdkInitProvider read them from the
 * manifest into BeliveConfig.
 */
class SdkConfig private constructor() {
    val appsFlyerDevKey: String get() = BeliveConfig.getInstance().appsFlyerKey
    val adjustAppToken: String get() = BeliveConfig.getInstance().adjustSDKToken
    val oneSignalAppId: String get() = BeliveConfig.getInstance().onesignalAppId
    val weChatAppId: String get() = BeliveConfig.getInstance().wechatAppId

    companion object {
        private val instance = SdkConfig()

        fun getInstance(): SdkConfig = instance
    }
}
