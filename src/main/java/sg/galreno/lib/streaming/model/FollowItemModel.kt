package sg.galreno.lib.streaming.model

import app.diff.ListItem as a_2
import com.google.gson.annotations.SerializedName as b_2

class FollowItemModel : a_2 {
    @b_2("isFollow")
    var isFollow = false

    @b_2("userId")
    var userId = 0

    @b_2("userName")
    var userName = ""

    @b_2("displayName")
    var displayName = ""

    @b_2("userImage")
    var avatarUrl: String? = null

    @b_2("gender")
    var gender: Gender = Gender.Secret

    @b_2("businessType")
    var businessType: Int = 0

    /**
     * Only businessType 1 or 2 counts as official, so the default 0 is never official.
     */
    val isOfficial: Boolean
        get() = businessType == 1 || businessType == 2
}
