package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as b_2

class DailyMissionItemModel : ListItem {

    @b_2("awardCount")
    var awardCount: Int = 0

    @b_2("description")
    var description: String? = null

    @b_2("frequency")
    var frequency: Int = 0

    @b_2("image")
    var image: String? = null

    var imageRes: Int = 0

    @b_2("missionId")
    var missionId: Int = 0

    @b_2("name")
    var name: String? = null

    @b_2("status")
    var status: Int = 0
}
