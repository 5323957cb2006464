/*
 * Summarizes daily missions: completed and total counts plus a nullable list of mission items.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class DailyMissionResponseModel(
    @SerializedName("missionCompleted") val missionCompleted: Int = 0,
    @SerializedName("totalMission") val totalMission: Int = 0,
    @SerializedName("missions") val missions: List<DailyMissionItemModel>? = null
)
