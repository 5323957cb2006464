package app.share.callbacks

import android.view.View
import sg.galreno.klive.screen.sharescreen.ShareMessageActivity

class ShareMessageSendClickHandler(
    val activity: ShareMessageActivity
) : Function1<View, Unit> {

    /**
     * The clicked view is unused; the shared text, read from the activity at click time, goes on
     * to the broadcast-list share screen.
     */
    override fun invoke(v: View) {
        activity.baseViewModel.navigator.openShareBroadcast(activity, activity.shareContent)
    }
}
