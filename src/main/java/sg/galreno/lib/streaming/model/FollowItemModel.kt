/*
 * Holds one user row of a follow list as Gson-mapped mutable fields, so JSON keys that are absent
 * keep the defaults: false, 0, empty text, a null avatar or Secret.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class FollowItemModel : ListItem {
    @SerializedName("isFollow")
    var isFollow = false

    @SerializedName("userId")
    var userId = 0

    @SerializedName("userName")
    var userName = ""

    @SerializedName("displayName")
    var displayName = ""

    @SerializedName("userImage")
    var avatarUrl: String? = null

    @SerializedName("gender")
    var gender: Gender = Gender.Secret

    @SerializedName("businessType")
    var businessType: Int = 0

    /**
     * Only businessType 1 or 2 counts as official, so the default 0 reads as not official.
     */
    val isOfficial: Boolean
        get() = businessType == 1 || businessType == 2
}
