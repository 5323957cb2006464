/*
 * Holds a user's level, point totals and maximum level, read from JSON keys of the same names
 * through Gson's SerializedName tags.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class MyLevelModel(
    @SerializedName("userLevel")
    var userLevel: Int,
    @SerializedName("userPoint")
    var userPoint: Long,
    @SerializedName("pointToNext")
    var pointToNext: Long,
    @SerializedName("prevLevelPoint")
    var prevLevelPoint: Long,
    @SerializedName("maxLevel")
    var maxLevel: Int,
)
