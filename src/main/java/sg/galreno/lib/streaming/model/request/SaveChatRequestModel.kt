package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2
import java.io.File

class SaveChatRequestModel(
    @b_2("messageMedia")
    val messageMedia: File?,
    @b_2("thumbnail")
    val thumbnail: File?,
    @b_2("messageContent")
    val messageContent: String?,
    @b_2("messageGroupId")
    val messageGroupId: Int?,
    @b_2("duration")
    val duration: Int?
) : CustomMultiPartBodyBuilder() {
    init {
        this.run {
            // Each file is added only when non-null; messageContent is passed as is.
            if (messageMedia != null) {
                addImagePart("messageMedia", messageMedia)
            }
            if (thumbnail != null) {
                addImagePart("thumbnail", thumbnail)
            }
            addPartNotEmpty("messageContent", messageContent)
            // A null messageGroupId turns into the text "null"; 5 turns into "5".
            addPartNotEmpty("messageGroupId", messageGroupId.toString())
            if (duration != null) {
                addPartNotEmpty("duration", duration.toString())
            }
        }
    }
}
