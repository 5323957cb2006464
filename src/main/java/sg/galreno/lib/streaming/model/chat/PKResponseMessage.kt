/*
 * Reply to a PK request, reading the JSON key "slug" into receiverSlug; status defaults to 5 and
 * ackTimeout to 500 unless given.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

class PKResponseMessage(
    type: Int,
    senderUserName: String,
    senderDisplayName: String,
    @SerializedName("slug") val receiverSlug: String,
    @SerializedName("status") var status: Int = 5,
    ackTimeout: Int = 500
) : ChatMessageModel(
    type,
    senderUserName,
    senderDisplayName,
    ackTimeout = ackTimeout
)
