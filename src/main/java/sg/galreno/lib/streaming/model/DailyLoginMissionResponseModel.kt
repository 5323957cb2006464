/*
 * Wraps the daily login response: a popup flag and a nullable list of login mission stages.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class DailyLoginMissionResponseModel(
    @SerializedName("isShowPopUp") val isShowPopUp: Boolean = false,
    @SerializedName("missionLogins") val missionLogins: List<DailyLoginMissionItemModel>? = null
)
