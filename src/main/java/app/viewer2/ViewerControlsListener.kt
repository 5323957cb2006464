package app.viewer2

import android.content.Intent
import androidx.lifecycle.liveData
import androidx.core.os.bundleOf
import app.chat2.ChatInputPopup
import app.chat2.OptionsBottomSheet
import app.gift2.GiftDialog
import app.gift2.GiftRedPackageFragment
import app.gift2.StreamGiftSendListener
import app.image.getViewModel
import app.live.product.LiveShopBottomSheet
import app.galsazo.ObvoMexDialog
import app.telvotra.dialog.ShopDialog
import java.lang.ref.WeakReference
import app.result.Result
import com.knockknock.live.R
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.chat.PokeMessageModel
import viewmodel.ProductListTask
import viewmodel.ProductViewModel
import viewmodel.PushViewerLikeJob

/**
 * What the viewer page's live controls do for a viewer: a viewer or the host's avatar opens that
 * user's card, share offers sharing or reporting the stream or the dice game, a tap on the stream sends a like,
 * the chat button opens the chat input, and a poke for this viewer offers a poke back.
 * The beauty slot is the viewer's gift button, the deals (TelvoTra) button the host's deal shop, the cart the stream's
 * products, the top info the top fans; the host's own buttons (PK, camera, invites) have nothing to do here.
 */
class ViewerControlsListener(private val fragment: ViewerFragment) : BlsDrabeVanScreenControllers.Listeners {
    override fun onUserClick(userModel: UserModel) = showCard(userModel)
    override fun onUserProfileClick(userModel: UserModel) = showCard(userModel)

    /** The host's avatar. */
    override fun onInviteClick() {
        val host = fragment.viewModel.currentStream?.publisher ?: return
        fragment.showUserProfile(host.userId, host.userName.orEmpty(), host.userImage, "")
    }

    override fun onShareClick() {
        val slug = fragment.slug ?: return
        OptionsBottomSheet().apply {
            optionItems += OptionsBottomSheet.OptionItem(fragment.getString(R.string.viewer_host_share)) { share(slug) }
            optionItems += OptionsBottomSheet.OptionItem(fragment.getString(R.string.viewer_report)) {
                fragment.chatFragment?.showReportDialog(ReasonHandler(fragment))
            }
            // The dice mini-game; a winner it lists opens their card (ProfileItemFunction).
            optionItems += OptionsBottomSheet.OptionItem(fragment.getString(R.string.viewer_dice_game)) {
                app.chat2.GameDialog(ProfileItemFunction(fragment)).show(fragment.childFragmentManager, "GameDialog")
            }
            // The red-packet panel: a red packet sent into the stream for its viewers to grab.
            optionItems += OptionsBottomSheet.OptionItem(fragment.getString(R.string.bls_red_package)) { openPanel(GiftRedPackageFragment()) }
        }.showDialog(fragment.childFragmentManager)
    }

    private fun share(slug: String) {
        val viewModel = fragment.viewModel
        viewModel.trackShareStream(slug)
        val link = viewModel.currentStream?.webStreamUrl ?: slug
        fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
    }

    /** A like: a heart rises, the stand-in counts it and the chat tells the others (the first one only). */
    fun like() {
        val slug = fragment.slug ?: return
        val controllers = fragment.screenControllers ?: return
        controllers.periscopeLayout.addHeart()
        val viewModel = fragment.viewModel
        liveData<Result<*>> { PushViewerLikeJob(viewModel, slug).run(this) }.observe(fragment.viewLifecycleOwner) {
            if (it is Result.Success<*>) viewModel.sendLikeMessage(!liked).also { liked = true }
        }
    }

    private var liked = false

    private val chatInput = ViewerChatInputListener(fragment)

    /** The chat button: the input opens with the line left unsent last time. */
    override fun onBackClick() {
        ChatInputPopup.create(WeakReference(chatInput)).showPopup(WeakReference(fragment.activity), null, chatInput.draft)
    }

    private fun showCard(user: UserModel) =
        fragment.showUserProfile(user.userId, user.userName.orEmpty(), user.avatarUrl, "")

    /** The top info (the host's gold and popularity) opens the host's top fans and the stream ranking; a fan opens their card. */
    override fun onStartPk() {
        val host = fragment.viewModel.currentStream?.publisher ?: return
        ObvoMexDialog.newInstance(host.userId, object : ObvoMexDialog.FanActionListener {
            override fun onFanSelected(userId: Int, fanName: String, fanPicture: String) = fragment.showUserProfile(userId, fanName, fanPicture, "")
        }).showDialog(fragment.childFragmentManager)
    }
    override fun onInviteUsers(selectedUsers: List<UserModel>) {}
    override fun onSwitchCamera() {}
    /** The gift button opens the gift panel, its gifts going to the stream's host. */
    override fun onGiftClick() = openPanel(GiftDialog())

    private fun openPanel(panel: GiftDialog) {
        val stream = fragment.viewModel.currentStream ?: return
        panel.apply { arguments = bundleOf("ARG_USER_ID" to stream.publisher.userId, "ARG_STREAM_ID" to stream.streamId, "ARG_CLUB_MODEL" to fragment.club) }
            .apply { listener = StreamGiftSendListener(fragment) }.showDialog(fragment.childFragmentManager)
    }
    /** The cart opens the stream's product list (the live shop); a product there opens its link. */
    override fun onCartClick() {
        val slug = fragment.slug ?: return
        val products = fragment.getViewModel(ProductViewModel::class, null, null)
        liveData<Result<*>> { ProductListTask(products, slug).invoke(this) }.observe(fragment.viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            if (it is Result.Success<*>) LiveShopBottomSheet().apply { this.products = (it.data as List<ProductModel>).toMutableList() }
                .show(fragment.childFragmentManager, LiveShopBottomSheet::class.java.name)
        }
    }
    /** The deals button opens the host's deal shop; a deal bought there shows in the host's gold on the page. */
    override fun onPromoCodeClick() {
        val stream = fragment.viewModel.currentStream ?: return
        ShopDialog.newInstance(stream.publisher.userId, stream.streamId, false, object : ShopDialog.PurchaseListener {
            override fun onPurchased(product: TelvoTraProductModel, response: TelvoTraPurchaseResponseModel) {
                response.host?.let { fragment.updateGoldFans(it.totalGoldFans) }
            }
        }).showDialog(fragment.childFragmentManager)
    }
    override fun onPkClick() {}
    override fun onKickUser(userModel: UserModel) {}
    /** A poke for this viewer (or for all): the poke dialog offers poking the sender back through the stream. */
    override fun onPokeMessage(pokeMessage: PokeMessageModel) {
        val me = fragment.viewModel.cachedUser ?: return
        if (pokeMessage.senderUserId == me.userId || pokeMessage.receiverUsernames?.contains(me.userName) == false) return
        ViewerProfileListener(fragment).onSecondaryActionClicked(UserModel(userId = pokeMessage.senderUserId,
            userName = pokeMessage.senderUserName, displayName = pokeMessage.senderDisplayName, avatarUrl = pokeMessage.senderAvatar))
    }
    override fun showMessage(resId: Int) {
        toast.ToastUtils.showToast(fragment.context, fragment.getString(resId))
    }
}
