/*
 * Callable wrapper that triggers back handling on the given followers activity.
 */
package app.followers

import sg.galreno.klive.screen.followerscreen.FollowersActivity

class FollowersBackAction(private val activity: FollowersActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
