package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The counts default to 0, and missions defaults to null, not an empty list.
 */
data class DailyMissionResponseModel(
    @b_2("missionCompleted") val missionCompleted: Int = 0,
    @b_2("totalMission") val totalMission: Int = 0,
    @b_2("missions") val missions: List<DailyMissionItemModel>? = null
)
