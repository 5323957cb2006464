/*
 * A no-argument function that, when invoked, runs the share message activity's back press.
 */
package app.share.callbacks

import sg.galreno.klive.screen.sharescreen.ShareMessageActivity

class ShareMessageBackHandler(
    val activity: ShareMessageActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}
