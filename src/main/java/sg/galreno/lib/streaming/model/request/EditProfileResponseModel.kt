package sg.galreno.lib.streaming.model.request

import json.Field

/**
 * Only basicUserInfo lacks a default; both flags default to false.
 */
data class EditProfileResponseModel(
    @Field("userInfo") var basicUserInfo: BasicUserInfo,
    @Field("isNewEmail") var isNewEmail: Boolean = false,
    @Field("isSendVerificationEmail") var isSendVerificationEmail: Boolean = false
)
