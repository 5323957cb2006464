/*
 * Like the login claim result, but also carries an integer position defaulting to zero.
 */
package sg.galreno.lib.streaming.model

data class ClaimDailyMissionResponseModel(
        val result: Boolean = false,
        val position: Int = 0,
        val mission: DailyMissionItemModel? = null
)
