package app.viewer2

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.profile.ui.UserProfileDialog
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import poke.PokeDialogFragment
import sg.galreno.lib.streaming.model.PokeModel
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.UserModel
import viewmodel.StreamViewModel
import viewmodel.UnFollowUserCoroutine

/**
 * A user's card on the viewer page (or the host screen): follow and unfollow reach the backend, and the card hears the
 * result through the app's follow events; a kicked user leaves the page's viewer list.
 */
class ViewerProfileListener(
    private val viewModel: () -> StreamViewModel, private val slug: () -> String?,
    private val fragments: () -> FragmentManager, private val kicked: (UserModel) -> Unit
) : UserProfileDialog.Listener {
    constructor(fragment: ViewerFragment) : this({ fragment.viewModel }, { fragment.slug }, { fragment.childFragmentManager },
        { fragment.onUserLeft(it, fragment.slug.orEmpty()) })

    override fun onFollowUser(userModel: UserModel, source: String?) {
        val viewModel = viewModel()
        viewModel.viewModelScope.launch {
            viewModel.userRepository.followUser(userModel.userId).catch { }.collect {
                if (it is Result.Success) viewModel.updateFollowState(userModel.userId, true, it.data.followingCount,
                    FollowEventWrapper.RelatedScreens.STREAM_VIEW)
            }
        }
    }

    override fun onUnfollowUser(userModel: UserModel, source: String?) {
        val viewModel = viewModel()
        viewModel.viewModelScope.launch { UnFollowUserCoroutine(viewModel, userModel.userId).run() }
    }

    /** Told after the host kicked [userModel]. */
    override fun onProfileClicked(userModel: UserModel) = kicked(userModel)

    override fun onPokeClicked(userModel: UserModel) {}
    override fun onReplyClicked(userModel: UserModel) {}
    override fun onFollowChanged(userModel: UserModel, isFollow: Boolean) {}
    override fun onHostFollowChanged(userModel: UserModel, isFollow: Boolean) {}
    override fun onFollowClicked(it: UserModel) {}
    override fun onAvatarClicked(userModel: UserModel) {}
    override fun onDismissed() {}
    override fun onBlockClicked(it: UserModel) {}
    /** The card's poke button (shown to the host for a viewer in the stream): the poke picked goes out through the stream. */
    override fun onSecondaryActionClicked(userModel: UserModel) = PokeDialogFragment().apply {
        arguments = bundleOf("ARG_PARAMS_USER_ID" to userModel.userId, "ARG_PARAMS_USER_NAME" to userModel.userName,
            "ARG_PARAMS_DISPLAY_NAME" to userModel.displayName, "ARG_PARAMS_AVATAR" to userModel.avatarUrl, "ARG_PARAMS_SLUG" to slug())
        listener = object : PokeDialogFragment.PokeSelectListener {
            override fun onPokeSelected(userId: Int, userName: String, poke: PokeModel, isFollowing: Boolean) =
                viewModel().pokeBack(userId, userName, poke, isFollowing, poke.giftName)
        }
    }.show(fragments(), "PokeDialog")
}
