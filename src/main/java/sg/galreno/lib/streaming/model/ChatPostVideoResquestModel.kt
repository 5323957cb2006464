package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.File
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder

/**
 * coverFile may be null; videoFile is non-null and always passed to addPartNotEmpty.
 */
class ChatPostVideoResquestModel(@b_2("image") var coverFile: File?, @b_2("video") var videoFile: File)
    : CustomMultiPartBodyBuilder() {

    init {
        addImagePart("image", coverFile)
        addPartNotEmpty("video", videoFile)
    }
}
