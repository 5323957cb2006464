package app.attrids

import sg.galreno.klive.KLiveApplication

/**
 * Runs when the TikTok effect resources are unpacked: records the resource version, so later
 * starts skip the unpacking.
 */
class ExternalFilterStarter(private val application: KLiveApplication) : () -> Unit {
    override fun invoke() {
        application.preferenceStorage?.tiktokAppVersion = TIKTOK_RESOURCE_VERSION
    }

    companion object {
        const val TIKTOK_RESOURCE_VERSION = 9721
    }
}
