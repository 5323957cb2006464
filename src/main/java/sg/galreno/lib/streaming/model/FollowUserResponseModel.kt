/*
 * Maps a JSON followingCount field to an Int, defaulting to zero.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

data class FollowUserResponseModel (
    @SerializedName("followingCount")
    var followingCount: Int = 0)
