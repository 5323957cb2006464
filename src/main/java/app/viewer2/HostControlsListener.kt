package app.viewer2

import android.content.Intent
import app.galsazo.ObvoMexDialog
import app.pk.dialog.PkOpponentPickerDialog
import poke.PokeAllDialogFragment
import sg.galreno.lib.streaming.model.PokeModel
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/**
 * What the host screen's live controls do for the host: the PK button opens the opponent picker,
 * the cart the host's product sheet, the camera button switches cameras, poke-all pokes the eligible watchers, the top
 * info opens the top fans, the beauty button (the viewer's gift slot) opens the beauty panel, and share offers the
 * stream's link.
 */
class HostControlsListener(private val activity: BeDrabeVanActivity) : BlsDrabeVanScreenControllers.Listeners {
    override fun onPkClick() {
        if (!activity.pkActive && !activity.pkInviting) PkOpponentPickerDialog().show(activity.supportFragmentManager, PkOpponentPickerDialog::class.java.name)
    }

    override fun onCartClick() = activity.openProducts(true)
    override fun onSwitchCamera() = activity.streamerController?.switchCamera() ?: Unit
    override fun showMessage(resId: Int) {
        toast.ToastUtils.showToast(activity, activity.getString(resId))
    }

    /** The top info (gold and popularity) opens the host's own top fans and the stream ranking; a fan is a user tap. */
    override fun onStartPk() {
        ObvoMexDialog.newInstance(activity.streamViewModel.cachedUserId, object : ObvoMexDialog.FanActionListener {
            override fun onFanSelected(userId: Int, fanName: String, fanPicture: String) =
                onUserClick(UserModel(userId = userId, userName = fanName, avatarUrl = fanPicture))
        }).showDialog(activity.supportFragmentManager)
    }
    override fun onUserClick(userModel: UserModel) {}
    override fun onUserProfileClick(userModel: UserModel) {}
    override fun onBackClick() {}
    /**
     * Poke all: each eligible watcher gets the free poke through the stream's chat, as a single poke goes out (their
     * app then offers the poke dialog), and the host sees the poke-all popup.
     */
    override fun onInviteUsers(selectedUsers: List<UserModel>) {
        val viewModel = activity.streamViewModel
        val me = viewModel.cachedUser ?: return
        val poke = PokeModel(0, 0, "", 0, 0, 2, null, 0, null, null, 0, false, false, 0, 0, null, PokeModel.TYPE_NORMAL)
        selectedUsers.forEach { viewModel.sendPokeMessage(it.userName.orEmpty(), poke, me, null) }
        PokeAllDialogFragment().show(activity.supportFragmentManager, "PokeAllDialogFragment")
    }
    override fun onInviteClick() {}
    override fun onGiftClick() = activity.showBeautyOptions()

    override fun onShareClick() {
        val stream = activity.streamViewModel.currentStream ?: return
        activity.streamViewModel.trackShareStream(stream.slug.orEmpty())
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, stream.webStreamUrl ?: stream.slug), null))
    }
    override fun onPromoCodeClick() {}
    override fun onKickUser(userModel: UserModel) {}
}
