/*
 * Carries one follow or unfollow change for a user ID, tagged with the screen that raised it, with
 * value equality from the data class.
 */
package sg.galreno.lib.streaming.model

data class FollowEventWrapper(
    val userID: Int,
    val isFollow: Boolean,
    val whereMadeEvent: RelatedScreens
) {
    enum class RelatedScreens {
        SEARCH_SCREEN,
        PROFILE_SCREEN,
        FOLLOWER_OR_FOLLOWING_SCREEN,
        TOP_FAN_SCREEN,
        TOP_FAN_DIALOG,
        STREAM_VIEW,
        RECOMMENDED_TAB,
        NEWBIE_TAB,
        LEADERBOARD_SCREEN,
        KNOK_KNOK_SCREEN,
        PK_SCREEN
    }
}
