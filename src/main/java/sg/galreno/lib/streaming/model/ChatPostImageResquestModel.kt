/*
 * Wraps one image file as a multipart request body, adding it under the part name "image" when the
 * object is built.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder
import java.io.File

class ChatPostImageResquestModel(
    image: File?
) : CustomMultiPartBodyBuilder() {
    @field:SerializedName("image")
    val image: File? = image

    /**
     * The part is added during construction, and the file is passed on even when it is null.
     */
    init {
        addImagePart("image", image)
    }
}
