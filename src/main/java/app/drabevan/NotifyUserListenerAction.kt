/*
 * Passes a clicked user to the controllers' onUserClick listener, and does nothing when no
 * listeners are set.
 */
package app.drabevan

import sg.galreno.lib.streaming.customview.liveStream.BlsLiveViewerScreenControllers
import sg.galreno.lib.streaming.model.UserModel

class NotifyUserListenerAction(
    private val controllers: BlsLiveViewerScreenControllers,
) : (UserModel) -> Unit {
    override fun invoke(userModel: UserModel) {
        controllers.listeners?.onUserClick(userModel)
    }
}
