/*
 * Turns an AppsFlyer deep-link callback into a plain string map for the application's
 * DeepLinkHandler. Results whose status is not FOUND, and links with no click event, return before
 * the handler is called, so it only ever sees found links.
 */
package deeplink

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import sg.galreno.klive.KLiveApplication

/**
 * Hands the parameters of an AppsFlyer deep link to the application's DeepLinkHandler.
 */
class AppsFlyerDeepLinkListener(private val application: KLiveApplication) : DeepLinkListener {
    override fun onDeepLinking(result: DeepLinkResult) {
        if (result.status != DeepLinkResult.Status.FOUND) return
        val clickEvent = result.deepLink?.clickEvent ?: return
        val params = mutableMapOf<String, String>()
        for (key in clickEvent.keys()) {
            // optString renders every value as text, so numbers and nested objects reach the
            // handler as strings. JSON keys are unique, so no entry is overwritten.
            params[key] = clickEvent.optString(key)
        }
        application.deepLinkHandler.handleDeepLinkData(params)
    }
}
