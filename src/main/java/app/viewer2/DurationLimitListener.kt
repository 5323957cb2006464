/*
 * When its timer fires, this listener stops the streamer and, if a cached user exists, posts a
 * chat message in that user's name. It then shows a one-button dialog whose action is an
 * UnknownStatusListener for the same activity.
 */
package app.viewer2

import app.dialog.SingleActionDialog
import com.knockknock.live.R
import sg.galreno.lib.core.view.TimerView
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class DurationLimitListener(private val activity: BeDrabeVanActivity) : TimerView.TimerListener {

    override fun onTick() {
        // streamerController may be null; the stop is then skipped and the message and dialog
        // still follow.
        activity.streamerController?.onStop()
        val streamViewModel = activity.streamViewModel
        var user = streamViewModel.cachedUser
        if (user != null) {
            // Null user and display names become empty strings; the avatar and levels are passed
            // as they are.
            val message = ChatMessageModel(user!!.userId, user!!.userName.orEmpty(), user!!.displayName.orEmpty(), user!!.avatarUrl, level = user!!.level, senderLevelVip = user!!.levelVip, messageType = 208, message = "host duration limitation reached")
            streamViewModel.chatManager.showChatMessage(message, true, false)
        }

        val builder = SingleActionDialog.Builder().apply {
            title = activity.getString(R.string.bls_stream_duration_limitation_title)
            message = activity.getString(R.string.bls_stream_duration_limitation_message)
            okLabel = activity.getString(R.string.bls_label_ok)
            action = UnknownStatusListener(activity)
        }
        SingleActionDialog(builder).show(activity)
    }
}
