/*
 * Pairs a list of chat history entries with the last message id.
 */
package sg.galreno.lib.streaming.model.request

data class SavePrivateChatResponse(
    val lastMessageId: Long,
    val messages: List<ChatHistory>
)
