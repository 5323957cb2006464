/*
 * Gives the shared delete chat sheet broadcast-specific title and message strings.
 */
package broadcast.chat

import chat.DeleteChatSheet
import com.knockknock.live.R

class BroadcastDeleteDialog : DeleteChatSheet() {

    override fun getTitle(): String= getString(R.string.broadcast_delete)

    override fun getDescription(): String= getString(R.string.broadcast_delete_message)


}
