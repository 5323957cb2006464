package app.viewer2

import androidx.lifecycle.viewModelScope
import app.profile.ui.UserProfileDialog
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.UserModel
import viewmodel.UnFollowUserCoroutine

/**
 * A user's card on the viewer page: follow and unfollow reach the backend, and the card hears the
 * result through the app's follow events; a kicked user leaves the page's viewer list.
 */
class ViewerProfileListener(private val fragment: ViewerFragment) : UserProfileDialog.Listener {
    override fun onFollowUser(userModel: UserModel, source: String?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.userRepository.followUser(userModel.userId).catch { }.collect {
                if (it is Result.Success) viewModel.updateFollowState(userModel.userId, true, it.data.followingCount,
                    FollowEventWrapper.RelatedScreens.STREAM_VIEW)
            }
        }
    }

    override fun onUnfollowUser(userModel: UserModel, source: String?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { UnFollowUserCoroutine(viewModel, userModel.userId).run() }
    }

    /** Told after the host kicked [userModel]. */
    override fun onProfileClicked(userModel: UserModel) = fragment.onUserLeft(userModel, fragment.slug.orEmpty())

    override fun onPokeClicked(userModel: UserModel) {}
    override fun onReplyClicked(userModel: UserModel) {}
    override fun onFollowChanged(userModel: UserModel, isFollow: Boolean) {}
    override fun onHostFollowChanged(userModel: UserModel, isFollow: Boolean) {}
    override fun onFollowClicked(it: UserModel) {}
    override fun onAvatarClicked(userModel: UserModel) {}
    override fun onDismissed() {}
    override fun onBlockClicked(it: UserModel) {}
    override fun onSecondaryActionClicked(userModel: UserModel) {}
}
