package drabevan

import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.UserModel

/** A tap on a ranked viewer in the host's MVP row opens that user, as a viewer-list tap does. */
class MvpClickListener(private val controllers: BlsDrabeVanScreenControllers) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        controllers.listeners?.onUserClick(user)
    }
}
