package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * followingCount defaults to 0, so this can also be built with no arguments.
 */
data class FollowUserResponseModel (
    @b_2("followingCount")
    var followingCount: Int = 0)
