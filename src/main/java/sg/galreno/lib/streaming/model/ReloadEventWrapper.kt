/*
 * Carries one reload event: why it fired, which screen raised it, and optional extra data.
 */
package sg.galreno.lib.streaming.model

/**
 * data is typed Any? and defaults to null, so receivers must check and cast it.
 */
data class ReloadEventWrapper(
    val reason: Reasons,
    val whereMadeEvent: RelatedScreens,
    val data: Any? = null
) {
    enum class Reasons {
        BLOCK_USER, VIEWER_STREAM_ENDED_NORMALLY, LOGIN_FROM_GUEST,
        KNOCKS_CHANGED, BLOCK_USER_NONE_HANDLE
    }

    enum class RelatedScreens {
        PROFILE_SCREEN, PROFILE_LIST, EDIT_PROFILE_SCREEN, VIEWER_SCREEN,
         HOST_SCREEN, POST_DETAIL_SCREEN, LOGIN_SCREEN
    }
}
