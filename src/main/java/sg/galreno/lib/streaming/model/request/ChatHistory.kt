/*
 * Describes one chat message from history, with its sender, receivers, media and tip details.
 */
package sg.galreno.lib.streaming.model.request

import sg.galreno.lib.streaming.model.chat.TipMessageModel

/**
 * media defaults to an empty list, and displayType and messageTipping may be null.
 */
data class ChatHistory(
  val id: Long,
  val messageType: Int,
  val messageBody: String,
  val receivers: List<ChatUserInfo>,
  val sender: ChatUserInfo,
  val created: String,
  val media: List<ChatMedia> = emptyList(),
  val displayType: Int?,
  val messageTipping: TipMessageModel?
)
