/*
 * Gson-mapped model of a user shown in a block list, with profile, contact and follow fields and a
 * local blocked flag.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem

import com.google.gson.annotations.SerializedName

/**
 * Fields are mutable vars with defaults, so Gson can fill them and keep the defaults for keys that
 * are missing.
 */
class BlockedUserModel : ListItem {
    @SerializedName("businessType") var businessType = 0
    @SerializedName("displayName") var displayName: String? = null
    @SerializedName("isFollow") var isFollow = false
    @SerializedName("userId") var userId = 0
    @SerializedName("userImage") var userImage: String? = null
    @SerializedName("userName") var userName: String? = null
    @SerializedName("webProfileUrl") var webProfileUrl: String? = null
    /**
     * The default stays when the JSON has no gender value.
     */
    @SerializedName(
        "gender") // Default is Secret
    var gender: Gender = Gender.Secret
    @SerializedName("phoneNumber") var phoneNumber: String = ""
    @SerializedName("normalizedPhone") var normalizedPhone: String = ""
    /**
     * Set to true whenever an instance is created, so every user in the list starts out blocked
     * until the flag is changed.
     */
    var isBlocked = true

    /**
     * A user counts as official only when businessType is 1 or 2; the default of 0 is not
     * official.
     */
    val isOfficial: Boolean get() = businessType == 1 || businessType == 2

    /**
     * Prints gender through gender.value and puts quotes around userId even though it is a number.
     */
    override fun toString(): String {
        return "BlockedUserModel{" +
                "userName='" + userName + '\'' +
                ", userImage='" + userImage + '\'' +
                ", userId='" + userId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", webProfileUrl='" + webProfileUrl + '\'' +
                ", gender='" + gender.value + '\'' +
                ", isFollow=" + isFollow +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", normalizedPhone='" + normalizedPhone + '\'' +
                ", isBlocked=" + isBlocked +
                '}'
    }
}
