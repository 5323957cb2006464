/*
 * Carries one page of chat messages, plus the next page id and the end and refresh flags.
 */
package sg.galreno.lib.streaming.model

import sg.galreno.lib.streaming.model.chat.ChatMessageModel

data class ChatMessageApiResponseWrapper(

	var result: List<ChatMessageModel>,

	val nextId: Int = 0,
	val isEnd: Boolean = false,
	val isRefreshed: Boolean = false,
)
