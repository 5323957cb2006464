/*
 * Mutable Gson model for one daily mission, usable as a list item.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class DailyMissionItemModel : ListItem {

    @SerializedName("awardCount")
    var awardCount: Int = 0

    @SerializedName("description")
    var description: String? = null

    @SerializedName("frequency")
    var frequency: Int = 0

    @SerializedName("image")
    var image: String? = null

    var imageRes: Int = 0

    @SerializedName("missionId")
    var missionId: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("status")
    var status: Int = 0
}
