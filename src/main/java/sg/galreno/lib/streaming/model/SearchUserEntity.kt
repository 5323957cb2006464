package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

class SearchUserEntity {
    @b_2("displayName")
    val displayName: String? = null

    @b_2("userId")
    val userId = 0

    @b_2("businessType")
    val businessType = 0

    /**
     * Serialized keys userImage and userName differ from the Kotlin names userProfilePic and
     * username.
     */
    @b_2("userImage")
    val userProfilePic: String? = null

    @b_2("isFollow")
    val isFollow = false

    @b_2("gender")
    val gender: String? = null

    @b_2("userName")
    val username: String? = null

    /**
     * typeModel has no b_2 name, unlike every other field here.
     */
    val typeModel = 0
}
