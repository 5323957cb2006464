/*
 * A no-argument function that, when invoked, runs the share broadcast activity's back press.
 */
package app.share.callbacks

import sg.galreno.klive.screen.sharescreen.ShareBroadcastActivity

class ShareBroadcastBackHandler(
    val activity: ShareBroadcastActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}
