package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * A plain class, so equals compares identity, not field values.
 */
class DailyLoginMissionItemModel : ListItem, Serializable {
    @b_2("award")
    var award: Long = 0

    @b_2("currentStage")
    var currentStage: Int = 0

    @b_2("isClaimed")
    var isClaimed: Boolean = false

    @b_2("stage")
    var stage: Int = 0
}
