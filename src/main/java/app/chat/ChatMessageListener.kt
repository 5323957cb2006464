package app.chat

import sg.galreno.lib.streaming.model.chat.ChatMessageModel

interface ChatMessageListener {

	/**
	 * Called with the clicked message's model; the implementer decides the response.
	 */
	fun onMessageClick(message: ChatMessageModel)
}
