package app.chat

import sg.galreno.lib.streaming.model.chat.ChatMessageModel

interface ChatMessageListener {

	/**
	 * Called with the clicked message's model; the implementer decides the response.
	 */
	fun onMessageClick(message: ChatMessageModel)

	/** Called from a tip row's "View post" link; the message carries the tipped post's id. */
	fun onViewPostClick(message: ChatMessageModel)
}
