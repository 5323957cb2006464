package app.chat.ui

import sg.galreno.lib.streaming.model.chat.ChatMessageModel

/**
 * Receives taps on the clickable parts of styled chat messages.
 */
interface ChatMessageListener {
    /**
     * Called when a display name or message part is tapped.
     *
     * @param message Message the tapped part belongs to.
     */
    fun onMessageClick(message: ChatMessageModel?)

    /**
     * Called when a tagged display name inside the message is tapped.
     *
     * @param message Message whose tag was tapped.
     */
    fun onTagClick(message: ChatMessageModel?)
}
