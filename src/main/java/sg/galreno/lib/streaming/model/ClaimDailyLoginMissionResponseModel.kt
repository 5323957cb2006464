/*
 * Result of claiming a daily login mission: false and no mission unless supplied.
 */
package sg.galreno.lib.streaming.model

data class ClaimDailyLoginMissionResponseModel(
        val result: Boolean = false,
        val mission: DailyLoginMissionItemModel? = null
)
