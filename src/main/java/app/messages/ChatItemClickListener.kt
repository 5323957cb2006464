package app.messages

import android.view.View
import app.chat.ConversationViewHolder
import app.ui.binding.LiveRoomBinding2
import sg.galreno.lib.streaming.model.ConversationModel

/**
 * Tap on a chat conversation row; reports the row's root view with the conversation and the
 * position it was bound at.
 */
class ChatItemClickListener(
    private val holder: ConversationViewHolder,
    private val binding: LiveRoomBinding2,
    private val item: ConversationModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onConversationClick(binding.root, item, position)
    }
}
