package sg.galreno.lib.streaming.model.request

import java.io.File
import com.google.gson.annotations.SerializedName as b_2

data class UploadStreamCoverRequest(
    @field:b_2("slug") private val slug: String,
    @field:b_2("image") private var streamCoverFile: File,
) : CustomMultiPartBodyBuilder() {
    /**
     * Runs once per instance, so the body holds the slug and image given at construction.
     */
    init {
        addPartNotEmpty("slug", slug)
        addImagePart("image", streamCoverFile)
    }
}
