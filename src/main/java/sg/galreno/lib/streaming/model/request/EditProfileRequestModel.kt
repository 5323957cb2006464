package sg.galreno.lib.streaming.model.request

import java.io.File
import com.google.gson.annotations.SerializedName as Field
import sg.galreno.lib.streaming.model.Gender

class EditProfileRequestModel(
    @Field("displayName") val displayName: String,
    @Field("dOB") val dob: String?,
    @Field("gender") val gender: Gender,
    @Field("image") val avatarFile: File?,
    @Field("about") val about: String?,
    @Field("profileEmail") val profileEmail: String?,
    @Field("profilePhone") val profilePhone: String?,
    @Field("countryCode") val countryCode: String?
) : CustomMultiPartBodyBuilder() {
    /**
     * The init block copies every field into the multipart body at construction; the avatar goes
     * through addImagePart rather than addPartNotEmpty.
     */
    init {
        addPartNotEmpty("displayName", displayName)
        addPartNotEmpty("dOB", dob)
        // gender is non-null, so its value is always passed on.
        addPartNotEmpty("gender", gender.value)
        addPartNotEmpty("about", about)
        addPartNotEmpty("countryCode", countryCode)
        addPartNotEmpty("profileEmail", profileEmail)
        addPartNotEmpty("profilePhone", profilePhone)
        addImagePart("image", avatarFile)
    }
}
