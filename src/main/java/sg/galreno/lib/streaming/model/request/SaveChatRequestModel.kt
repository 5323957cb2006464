package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName
import java.io.File

class SaveChatRequestModel(
    @SerializedName("messageMedia")
    val audio: File?,
    @SerializedName("thumbnail")
    val chatThumb: File?,
    @SerializedName("messageContent")
    val message: String?,
    @SerializedName("messageGroupId")
    val chatId: Int?,
    @SerializedName("duration")
    val duration: Int?
) : CustomMultiPartBodyBuilder() {
    init {
        this.run {
            // Each file is added only when non-null; the message is passed as is.
            if (audio != null) {
                addImagePart("messageMedia", audio)
            }
            if (chatThumb != null) {
                addImagePart("thumbnail", chatThumb)
            }
            addPartNotEmpty("messageContent", message)
            // A null chatId turns into the text "null"; 5 turns into "5".
            addPartNotEmpty("messageGroupId", chatId.toString())
            if (duration != null) {
                addPartNotEmpty("duration", duration.toString())
            }
        }
    }
}
