/*
 * Carries a list of users and their update time, passing ackTimeout 13.
 */
package sg.galreno.lib.streaming.model.chat

import sg.galreno.lib.streaming.model.UserModel

class MvpMessageModel(
    type: Int,
    senderUserName: String,
    val users: List<UserModel>,
    val updatedTime: Long
) : ChatMessageModel(
   type,
   senderUserName,
   ackTimeout = 13
)
