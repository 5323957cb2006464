package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2
import java.io.File

class SaveChatRequestModel(
    @b_2("messageMedia")
    val audio: File?,
    @b_2("thumbnail")
    val chatThumb: File?,
    @b_2("messageContent")
    val message: String?,
    @b_2("messageGroupId")
    val chatId: Int?,
    @b_2("duration")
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
