/*
 * Builds a multipart request body: on construction it adds the cover file under the part name
 * "image" and the video file under "video", using inherited builder methods.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName
import java.io.File
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder

class ChatPostVideoResquestModel(@SerializedName("image") var coverFile: File?, @SerializedName("video") var videoFile: File)
    : CustomMultiPartBodyBuilder() {

    /**
     * The cover is nullable and is passed on unchanged, while the video is always present.
     */
    init {
        addImagePart("image", coverFile)
        addPartNotEmpty("video", videoFile)
    }
}
