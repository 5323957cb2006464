package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2
import java.io.File

class PostCreatePostRequestModel(
    @b_2(value = "address") var address: String = "",
    @b_2(value = "latitude") var latitude: Double = 0.0,
    @b_2(value = "longitude") var longitude: Double = 0.0,
    @b_2(value = "title") var title: String = "",
    @b_2(value = "mediaType") var mediaType: Int,
    @b_2(value = "isKnok") private var isKnok: Boolean = false,
    @b_2(value = "image") var media_image: File? = null,
    @b_2(value = "video") var media_video: File? = null,
    @b_2(value = "imageCensor") var imageCensor: File? = null,
    @b_2(value = "tagUsers") private var mTaggedUsers: String? = null,
    @b_2(value = "audienceType") var audienceType: Int,
    @b_2(value = "broadcastType") var broadcastType: Int,
    @b_2(value = "nordeNixFee") var nordeNixFee: Int
) : CustomMultiPartBodyBuilder() {

    /**
     * Parts are built once, from the constructor values. Assigning the var properties later does
     * not change them.
     */
    init {
        addPartNotEmpty("address", address)
        // Numbers go through toString, so the default 0.0 is sent as the text "0.0", not as an
        // empty value.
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
        addPartNotEmpty("video", media_video)

    }
}
