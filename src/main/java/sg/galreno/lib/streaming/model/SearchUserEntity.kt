/*
 * Describes one user found by a search; each field starts at null, zero or false.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a val, so after construction nothing in this code can change it.
 */
class SearchUserEntity {
    @SerializedName("displayName")
    val displayName: String? = null

    @SerializedName("userId")
    val userId = 0

    @SerializedName("businessType")
    val businessType = 0

    /**
     * The JSON key is userImage, not the property name; likewise username reads the key userName.
     */
    @SerializedName("userImage")
    val userProfilePic: String? = null

    @SerializedName("isFollow")
    val isFollow = false

    @SerializedName("gender")
    val gender: String? = null

    @SerializedName("userName")
    val username: String? = null

    /**
     * typeModel has no SerializedName name, unlike every other field here.
     */
    val typeModel = 0
}
