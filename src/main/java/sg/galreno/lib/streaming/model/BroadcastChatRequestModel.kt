/*
 * Multipart body for sending a broadcast message: media, thumbnail, text, list id and optional
 * duration are added as form parts when the object is constructed.
 */
package sg.galreno.lib.streaming.model

import java.io.File

import com.google.gson.annotations.SerializedName

import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder

class BroadcastChatRequestModel(
    @field:SerializedName("messageMedia") val messageMedia: File?,
    @field:SerializedName("thumbnail") val thumbnail: File?,
    @field:SerializedName("messageContent") val messageContent: String?,
    @field:SerializedName("broadcastListId") val broadcastListId: Int?,
    @field:SerializedName(value = "duration") val duration: Int?
) :
    CustomMultiPartBodyBuilder() {
    init {
        // The two files are added as image parts only when they are present, so a text-only
        // message carries no file parts.
        if (messageMedia != null) {
            addImagePart("messageMedia", messageMedia)
        }
        if (thumbnail != null) {
            addImagePart("thumbnail", thumbnail)
        }
        // The text goes in as given, so any filtering of null or empty text is left to
        // addPartNotEmpty.
        addPartNotEmpty("messageContent", messageContent)
        addPartNotEmpty("broadcastListId", broadcastListId.toString())

        // Duration is added only when it is non-null, for example 15 is sent as "15".
        if (duration != null) {
            addPartNotEmpty("duration", duration.toString())
        }
    }
}
