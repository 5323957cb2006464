/*
 * A Gson-mapped user entry used by the home page's user sections. countryCode is declared non-null
 * with a default, unlike the nullable name and image fields.
 */
package sg.galreno.lib.streaming.model.mainpage

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class MainPageUserModel(
    @field:SerializedName("userId")
    var userId: Int = 0,
    @field:SerializedName("userName")
    var userName: String? = null,
    @field:SerializedName("displayName")
    var displayName: String? = null,
    @field:SerializedName("userImage")
    var userImage: String? = null,
    @field:SerializedName("countryCode")
    var countryCode: String = ""
) : ListItem
