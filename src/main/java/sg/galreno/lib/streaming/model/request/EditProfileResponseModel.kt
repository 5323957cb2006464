package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * Only basicUserInfo lacks a default; both flags default to false.
 */
data class EditProfileResponseModel(
    @Field("userInfo") var basicUserInfo: BasicUserInfo,
    @Field("isNewEmail") var isNewEmail: Boolean = false,
    @Field("isSendVerificationEmail") var isSendVerificationEmail: Boolean = false
)
