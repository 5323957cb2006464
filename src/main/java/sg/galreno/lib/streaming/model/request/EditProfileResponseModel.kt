/*
 * Holds the reply to a profile edit: user info under the userInfo key, plus two flags that default
 * to false.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class EditProfileResponseModel(
    @SerializedName("userInfo") var basicUserInfo: BasicUserInfo,
    @SerializedName("isNewEmail") var isNewEmail: Boolean = false,
    @SerializedName("isSendVerificationEmail") var isSendVerificationEmail: Boolean = false
)
