/*
 * Builds a multipart body for creating a post, where the constructor stores each value and the
 * init block at once turns them into parts through the CustomMultiPartBodyBuilder helpers. The
 * init block is the only place in this class that adds parts, so reassigning a var after
 * construction leaves the parts already added unchanged. Numbers and flags are sent as strings, so
 * a latitude of 1.5 becomes "1.5" and isKnok becomes "false". The two image files go through
 * addImagePart.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName
import java.io.File

class PostCreatePostRequestModel(
    @SerializedName(value = "address") var address: String = "",
    @SerializedName(value = "latitude") var latitude: Double = 0.0,
    @SerializedName(value = "longitude") var longitude: Double = 0.0,
    @SerializedName(value = "title") var title: String = "",
    @SerializedName(value = "mediaType") var mediaType: Int,
    @SerializedName(value = "isKnok") private var isKnok: Boolean = false,
    @SerializedName(value = "image") var media_image: File? = null,
    @SerializedName(value = "video") var media_video: File? = null,
    @SerializedName(value = "imageCensor") var imageCensor: File? = null,
    @SerializedName(value = "tagUsers") private var mTaggedUsers: String? = null,
    @SerializedName(value = "audienceType") var audienceType: Int,
    @SerializedName(value = "broadcastType") var broadcastType: Int,
    @SerializedName(value = "nordeNixFee") var nordeNixFee: Int
) : CustomMultiPartBodyBuilder() {

    init {
        addPartNotEmpty("address", address)
        addPartNotEmpty("latitude", latitude.toString())
        addPartNotEmpty("longitude", longitude.toString())
        addPartNotEmpty("title", title)
        addPartNotEmpty("mediaType", mediaType.toString())
        addPartNotEmpty("isKnok", isKnok.toString())
        addPartNotEmpty("tagUsers", mTaggedUsers)
        addPartNotEmpty("audienceType", audienceType.toString())
        addPartNotEmpty("broadcastType", broadcastType.toString())
        addPartNotEmpty("nordeNixFee", nordeNixFee.toString())
        addImagePart("image", media_image)
        addImagePart("imageCensor", imageCensor)
        // The video file goes through the File-taking addPartNotEmpty rather than addImagePart,
        // unlike the two images above.
        addPartNotEmpty("video", media_video)

    }
}
