package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults: isShowPopUp is false and missionLogins is null, not an empty list.
 */
data class DailyLoginMissionResponseModel(
    @b_2("isShowPopUp") val isShowPopUp: Boolean = false,
    @b_2("missionLogins") val missionLogins: List<DailyLoginMissionItemModel>? = null
)
