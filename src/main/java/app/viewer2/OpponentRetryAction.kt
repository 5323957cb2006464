/*
 * When invoked, sends a PK request to the stored opponent, then clears the activity's pending PK
 * invitation.
 */
package app.viewer2

import sg.galreno.lib.streaming.model.request.ChatUserInfo
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

class OpponentRetryAction(private val activity: BeDrabeVanActivity, private val info: ChatUserInfo) :
    () -> Unit {

    override fun invoke() {
        BeDrabeVanActivity.sendPkRequest(activity, info)
        activity.pendingPkInvitation = null
    }
}
