/*
 * Chat message of type 14 whose sender role is fixed at -1. Sender id and name default to 0 and an
 * empty string.
 */
package sg.galreno.lib.streaming.model.chat

class WarningMessageModel (
    senderUserId: Int = 0,
    senderUserName: String = ""
): ChatMessageModel(
    senderUserId = senderUserId,
    senderUserName = senderUserName,
    senderRole = -1,
    messageType = 14,
)
