package sg.galreno.lib.streaming.model.mainpage

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as JsonName

/**
 * This uses identity equality; countryCode is non-null and defaults to an empty string, unlike the
 * other text fields.
 */
class MainPageUserModel(
    @field:JsonName("userId")
    var userId: Int = 0,
    @field:JsonName("userName")
    var userName: String? = null,
    @field:JsonName("displayName")
    var displayName: String? = null,
    @field:JsonName("userImage")
    var userImage: String? = null,
    @field:JsonName("countryCode")
    var countryCode: String = ""
) : ListItem
