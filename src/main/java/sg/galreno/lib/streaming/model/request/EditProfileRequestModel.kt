/*
 * Builds a multipart profile-edit request. The constructor's text fields and avatar file go into
 * the inherited builder as the object is created. The SerializedName keys match the part names
 * used in init.
 */
package sg.galreno.lib.streaming.model.request

import java.io.File
import com.google.gson.annotations.SerializedName
import sg.galreno.lib.streaming.model.Gender

class EditProfileRequestModel(
    @SerializedName("displayName") val displayName: String,
    @SerializedName("dOB") val dob: String?,
    @SerializedName("gender") val gender: Gender,
    @SerializedName("image") val avatarFile: File?,
    @SerializedName("about") val about: String?,
    @SerializedName("profileEmail") val profileEmail: String?,
    @SerializedName("profilePhone") val profilePhone: String?,
    @SerializedName("countryCode") val countryCode: String?
) : CustomMultiPartBodyBuilder() {
    /**
     * Parts are added in the order of this block, not the constructor's order, so countryCode
     * comes before profileEmail. Gender is passed by its value property rather than as the enum.
     */
    init {
        addPartNotEmpty("displayName", displayName)
        addPartNotEmpty("dOB", dob)
        addPartNotEmpty("gender", gender.value)
        addPartNotEmpty("about", about)
        addPartNotEmpty("countryCode", countryCode)
        addPartNotEmpty("profileEmail", profileEmail)
        addPartNotEmpty("profilePhone", profilePhone)
        // The avatar goes through addImagePart rather than addPartNotEmpty and may be null.
        addImagePart("image", avatarFile)
    }
}
