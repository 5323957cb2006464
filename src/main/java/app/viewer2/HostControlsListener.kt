package app.viewer2

import android.content.Intent
import app.chat2.ChatInputPopup
import app.profile.ui.UserProfileDialog
import app.telvotra.dialog.ShopDialog
import java.lang.ref.WeakReference
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import app.galsazo.ObvoMexDialog
import app.pk.dialog.PkGamePickerDialog
import poke.PokeAllDialogFragment
import sg.galreno.lib.streaming.model.PokeModel
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/**
 * What the host screen's live controls do for the host: the PK button opens the PK game picker (one-vs-one or random),
 * the cart the host's product sheet, the camera button switches cameras, poke-all pokes the eligible watchers, the top
 * info opens the top fans, the beauty button (the viewer's gift slot) opens the beauty panel, and share offers the
 * stream's link. A watcher (or the host's own avatar) opens that user's card, where the host kicks, mutes or pokes a
 * watcher; the chat button opens the chat input, and the deals button the host's own deal shop.
 */
class HostControlsListener(private val activity: BeDrabeVanActivity) : BlsDrabeVanScreenControllers.Listeners {
    override fun onPkClick() {
        if (!activity.pkActive && !activity.pkInviting) PkGamePickerDialog().show(activity.supportFragmentManager, PkGamePickerDialog::class.java.name)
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

    /** A watcher's card (or the host's own); a watcher kicked there leaves the list. */
    override fun onUserClick(userModel: UserModel) {
        val viewModel = activity.streamViewModel
        val slug = viewModel.currentStream?.slug.orEmpty()
        // The host's own card offers no kick or mute.
        val self = viewModel.isCurrentUsername(userModel.userName.orEmpty())
        val fragments = activity.supportFragmentManager
        UserProfileDialog.newInstance(userModel.userId, userModel.userName.orEmpty(), userModel.avatarUrl, true, self, false, slug, !self).apply {
            listener = ViewerProfileListener({ viewModel }, { slug }, { fragments }, { onKickUser(it) })
        }.showDialog(fragments)
    }
    override fun onUserProfileClick(userModel: UserModel) = onUserClick(userModel)

    private val chatInput = ViewerChatInputListener({ activity.streamViewModel }, { activity.binding.hostControllers })

    /** The chat button: the host's line goes to the stream's chat; an unsent one waits for the next time. */
    override fun onBackClick() {
        ChatInputPopup.create(WeakReference(chatInput)).showPopup(WeakReference(activity), null, chatInput.draft)
    }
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
    /** The host's avatar: the host's own card. */
    override fun onInviteClick() {
        activity.streamViewModel.cachedUser?.let(this::onUserClick)
    }
    override fun onGiftClick() = activity.showBeautyOptions()

    override fun onShareClick() {
        val stream = activity.streamViewModel.currentStream ?: return
        activity.streamViewModel.trackShareStream(stream.slug.orEmpty())
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, stream.webStreamUrl ?: stream.slug), null))
    }
    /** The deals button: the host's own deal shop; a deal bought there shows in the host's gold. */
    override fun onPromoCodeClick() {
        val stream = activity.streamViewModel.currentStream ?: return
        ShopDialog.newInstance(activity.streamViewModel.cachedUserId, stream.streamId, true, object : ShopDialog.PurchaseListener {
            override fun onPurchased(product: TelvoTraProductModel, response: TelvoTraPurchaseResponseModel) {
                response.host?.let { activity.binding.hostControllers.setGoldCount(it.totalGoldFans) }
            }
        }).showDialog(activity.supportFragmentManager)
    }

    /** A watcher the host kicked from their card leaves the host's watcher list. */
    override fun onKickUser(userModel: UserModel) = activity.onUserLeft(userModel, activity.streamViewModel.currentStream?.slug.orEmpty())
}
