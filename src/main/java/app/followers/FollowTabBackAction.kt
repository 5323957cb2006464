/*
 * Function object that forwards each call to the tab activity's back handling.
 */
package app.followers

import sg.galreno.klive.screen.followerscreen.FollowTabActivity

class FollowTabBackAction(private val activity: FollowTabActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
