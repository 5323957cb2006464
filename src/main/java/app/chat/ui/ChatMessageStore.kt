package app.chat.ui

import android.util.ArrayMap
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.chat.FloatingTextModel

/**
 * Holds chat messages keyed by their archived time, and floating texts.
 */
class ChatMessageStore {
    val messages = ArrayMap<Long, ChatMessageModel>()
    val floatingTexts = ArrayMap<Long, FloatingTextModel>()

    var unreadCount = 0

    /** The channel whose chat this holds; null once the stream's chat is left. */
    var activeChannel: String? = null

    init {
        // A further map is created here but never kept
        ArrayMap<Any, Any>()
    }

    fun storeMessage(message: ChatMessageModel) {
        // Messages with the same archived time share one key, so the last one stored replaces the
        // earlier ones.
        messages[message.archivedTime] = message
    }
}
