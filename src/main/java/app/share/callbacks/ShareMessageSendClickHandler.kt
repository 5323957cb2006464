package app.share.callbacks

import android.view.View
import sg.galreno.klive.screen.sharescreen.ShareMessageActivity

class ShareMessageSendClickHandler(
    val activity: ShareMessageActivity
) : Function1<View, Unit> {

    /**
     * The clicked view is unused, and the shared text is read from the activity at click time.
     */
    override fun invoke(v: View) {
        activity.viewModel.router().shareText(activity, activity.shareContent)
    }
}
