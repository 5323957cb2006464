package app.chat4

import android.view.View
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.messagescreen.ConversationsActivity

class ConversationViewClickHandler(
    private val activity: ConversationsActivity
) : Lambda<Unit>(1), Function1<View, Unit> {

    /**
     * The clicked view is unused; any click opens the follow lists to pick whom to write to.
     */
    override fun invoke(it: View) {
        activity.getViewModel().navigator.openFollowTab(activity)
    }
}
