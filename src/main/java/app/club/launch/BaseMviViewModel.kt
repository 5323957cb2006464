package app.club.launch

import android.app.Activity
import sg.galreno.lib.streaming.data.PreferenceStorage

/**
 * Base of the view models whose list rows open posts, short streams and profiles, and whose screens
 * clear the unread notification count.
 */
open class BaseMviViewModel : BaseViewModel() {

    /** Where the unread counts behind the home toolbar badges are kept. */
    fun badgeCounts(): PreferenceStorage = preferenceStorage

    fun openPost(activity: Activity, postId: Int) = openMedia(activity, postId)

    fun openShortStream(activity: Activity, slug: String) = openViewer(activity, slug)

    fun openProfile(activity: Activity, userId: Int, userName: String, displayName: String, avatarUrl: String?) =
        navigator.openScreen(activity, userId, userName, null, null)
}
