/*
 * Mutable Gson model for one stage of a daily login mission, usable as a list item and
 * Java-serializable.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DailyLoginMissionItemModel : ListItem, Serializable {
    @SerializedName("award")
    var award: Long = 0

    @SerializedName("currentStage")
    var currentStage: Int = 0

    /**
     * Stays false unless the JSON sets it.
     */
    @SerializedName("isClaimed")
    var isClaimed: Boolean = false

    @SerializedName("stage")
    var stage: Int = 0
}
