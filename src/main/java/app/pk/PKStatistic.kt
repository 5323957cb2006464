package app.pk

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only challengerUsername is nullable; every id, star count and timeLeft is a non-null Int.
 */
data class PKStatistic constructor(
    @b_2("challengerUserId") var challengerUserId: Int,
    @b_2("challengerUsername") var challengerUsername: String?,
    @b_2("challengerStarCount") var challengerStarCount: Int,
    @b_2("challengeeUserId") var challengeeUserId: Int,
    @b_2("challengeeUsername") var challengeeUsername: String,
    @b_2("challengeeStarCount") var challengeeStarCount: Int,
    @b_2("timeLeft") var timeLeft: Int,
)
