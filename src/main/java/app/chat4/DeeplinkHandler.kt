/*
 * Turns a URL tapped in a chat into an in-app screen or an external open. Recognised query
 * parameters go into an insertion-ordered map, and a referral entry is added when the link marks
 * one. Only the first key decides which chat view model action runs. A URL with none of these
 * parameters is opened as-is, and any exception during dispatch is logged, not rethrown.
 */
package app.chat4

import android.net.Uri
import java.util.LinkedHashMap
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.logging3.Logger2
import app.tracking.AppUtils
import sg.galreno.klive.screen.messagescreen.ChatActivity

class DeeplinkHandler(
    private val chatActivity: ChatActivity
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(url: String) {
        Logger2.log("Deeplink: $url ")
        val uri = Uri.parse(url)
        val deeplinkParams = LinkedHashMap<String, String>()
        // Scan order sets priority: for "?user_id=9&post_id=5", post_id is still the first key, so
        // the media screen opens.
        for (key in listOf("stream_slug", "post_id", "user_id")) {
            val queryParameter = uri.getQueryParameter(key) ?: continue
            deeplinkParams[key] = queryParameter
            Logger2.log("key = $key && value = $queryParameter")
        }
        val deepLinkValue = uri.getQueryParameter("deep_link_value")
        val deepLinkSub1 = uri.getQueryParameter("deep_link_sub1")
        if (deepLinkSub1 != null) {
            Logger2.log("key = $deepLinkValue && value = $deepLinkSub1")
            // The match is case-sensitive, a missing deep_link_value fails it, and an empty sub1
            // adds nothing.
            if (deepLinkSub1.isNotEmpty() && deepLinkValue.equals("referral", false)) {
                deeplinkParams["referral"] = deepLinkSub1
            }
        }
        var noIntent = true
        try {
            if (deeplinkParams.isEmpty()) {
                AppUtils.openUrl(chatActivity, url)
            }
            else {
                val viewModel = chatActivity.chatViewModel
                val firstKey = deeplinkParams.keys.first()
                when (firstKey) {
                    "post_id" -> {
                        noIntent = false
                        val p0 = deeplinkParams[firstKey]
                        // A non-numeric id throws here and ends up in the catch below.
                        viewModel.openMedia(chatActivity, if (p0 == null) 0 else Integer.parseInt(p0))
                    }

                    "stream_slug" -> {
                        noIntent = false
                        val p0 = deeplinkParams[firstKey]
                        viewModel.openViewer(chatActivity, p0 ?: "")
                    }

                    "user_id" -> {
                        noIntent = false
                        val p0 = deeplinkParams[firstKey]
                        viewModel.openDialog(chatActivity, p0?.toInt() ?: 0,"")
                    }

                    "referral" -> {
                        noIntent = false
                        // Referral is reached only when none of the other three parameters is
                        // present.
                        viewModel.closeActivity(chatActivity)
                    }
                }
                if (noIntent) {
                    AppUtils.openUrl(chatActivity, url)
                }
            }
        }
        catch (e : Exception) {
            Logger2.logException(e)
        }
    }
}
