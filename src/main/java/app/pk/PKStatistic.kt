/*
 * Holds one challenge's tally as mapped by Gson: user id, name and star count for the challenger
 * and the challengee, plus timeLeft. Only challengerUsername is declared nullable.
 */
package app.pk

import com.google.gson.annotations.SerializedName

data class PKStatistic constructor(
    @SerializedName("challengerUserId") var challengerUserId: Int,
    @SerializedName("challengerUsername") var challengerUsername: String?,
    @SerializedName("challengerStarCount") var challengerStarCount: Int,
    @SerializedName("challengeeUserId") var challengeeUserId: Int,
    @SerializedName("challengeeUsername") var challengeeUsername: String,
    @SerializedName("challengeeStarCount") var challengeeStarCount: Int,
    @SerializedName("timeLeft") var timeLeft: Int,
)
