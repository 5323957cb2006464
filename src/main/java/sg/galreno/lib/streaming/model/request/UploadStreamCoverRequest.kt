/*
 * Builds a multipart body from the slug and the cover image file, and adds both parts once at
 * construction.
 */
package sg.galreno.lib.streaming.model.request

import java.io.File
import com.google.gson.annotations.SerializedName

data class UploadStreamCoverRequest(
    @field:SerializedName("slug") private val slug: String,
    @field:SerializedName("image") private var streamCoverFile: File,
) : CustomMultiPartBodyBuilder() {
    /**
     * Reassigning the var file later does not add a new part, because this block runs only once.
     */
    init {
        addPartNotEmpty("slug", slug)
        addImagePart("image", streamCoverFile)
    }
}
