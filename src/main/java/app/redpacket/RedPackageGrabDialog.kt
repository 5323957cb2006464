/*
 * Shows a cancelable, dimmed red packet grab dialog. onCreateView inflates the layout and binds
 * its views by hand. onViewCreated copies the sender's name, avatar, message, package id, value
 * and stream id from the arguments into fields, fills the views, wires the close and grab buttons,
 * registers itself as callback of both SVGA views and schedules its own dismissal. Before showing,
 * showSafely dismisses any success, failed or leaderboard red packet dialog found under its known
 * tag, so none of them stays open alongside this one.
 */
package app.redpacket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.dialog.ImmersiveDialogFragment
import ou.RedPackageLeaderBoardDialog
import app.svga.SvgaCallback
import app.ui.binding.GiftDialogBinding

import com.pelvavik.svgaplayer.SVGAImageViewOptimized

import com.knockknock.live.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import redpacket.RedPacketDialogViewModel

import sg.galreno.lib.core.view.CircleImageView

import app.image.loadGiftImage as loadDrawable
import app.image.loadImage as loadUrl

class RedPackageGrabDialog : ImmersiveDialogFragment(), SvgaCallback {

    override fun getLayoutId(): Int = R.layout.dialog_red_package_grab
    override fun shouldDim(): Boolean = true
    override val cancelable: Boolean get() = true

    /**
     * Koin view model, created lazily on first access with this fragment as its owner.
     */
    val viewModel by viewModel<RedPacketDialogViewModel>()
    /**
     * Set by onCreateView once every required view is found and cleared in onDestroyView, so it is
     * non-null only while the view exists; onViewCreated relies on that with !!.
     */
    var binding: GiftDialogBinding? = null

    /**
     * Filled from the arguments in onViewCreated; a missing key leaves a string null and an int 0,
     * as Bundle.getString and getInt return those defaults.
     */
    var name: String? = null
    var avatar: String? = null
    var message: String? = null
    var packageId = 0
    var value = 0
    var streamId = 0

    /**
     * Plain field for grab success or failure callbacks; it is not read from the arguments, so it
     * is lost if the fragment is recreated.
     */
    var listener: GrabDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_red_package_grab, container, false)
        // id of the first required child view that is not found
        var missingId = R.id.btnClose
        // run is inline, so the return inside it returns the root from onCreateView itself, while
        // return@run only leaves the block and falls through to the throw.
        run {
            val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose) ?: return@run
            missingId = R.id.btnGrab
            val btnGrab = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnGrab) ?: return@run
            missingId = com.tiktok.core.R.id.guideline
            val guideline = ViewBindings.findChildViewById<Guideline>(view, com.tiktok.core.R.id.guideline) ?: return@run
            missingId = R.id.imgAnimatedAvatarFrame
            val imgAnimatedAvatarFrame =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimatedAvatarFrame) ?: return@run
            missingId = R.id.imgAnimatedGrab
            val imgAnimatedGrab =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimatedGrab) ?: return@run
            missingId = R.id.imgAvatar
            val imgAvatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.imgAvatar) ?: return@run
            missingId = R.id.imgAvatarFrame
            val imgAvatarFrame = ViewBindings.findChildViewById<ImageView>(view, R.id.imgAvatarFrame) ?: return@run
            missingId = R.id.imgBackground
            val imgBackground = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBackground) ?: return@run
            missingId = R.id.txtMessage
            val txtMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage) ?: return@run
            missingId = R.id.txtName
            val txtName = ViewBindings.findChildViewById<TextView>(view, R.id.txtName) ?: return@run
            missingId = R.id.txtValue
            val txtValue = ViewBindings.findChildViewById<TextView>(view, R.id.txtValue) ?: return@run
            missingId = R.id.viewAvatarMark
            val viewAvatarMark = ViewBindings.findChildViewById<View>(view, R.id.viewAvatarMark) ?: return@run
            missingId = R.id.viewCenterDot
            val viewCenterDot = ViewBindings.findChildViewById<View>(view, R.id.viewCenterDot) ?: return@run
            missingId = R.id.viewContainer
            val viewContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewContainer) ?: return@run
            missingId = R.id.viewMark
            val viewMark = ViewBindings.findChildViewById<View>(view, R.id.viewMark) ?: return@run

            // All lookups succeeded; the root is cast to ConstraintLayout, so the layout's root
            // must be one, and the binding is stored in the field before the root is returned.
            return GiftDialogBinding(
                view as ConstraintLayout,
                btnClose, btnGrab, guideline, imgAnimatedAvatarFrame,
                imgAnimatedGrab, imgAvatar, imgAvatarFrame, imgBackground, txtMessage,
                txtName, txtValue, viewAvatarMark, viewCenterDot, viewContainer, viewMark
            ).also {
                binding = it
            }.root
        }
        // Reached only when a lookup failed; getResourceName turns the stored id into its
        // package-qualified resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy; a new
        // binding is made if the view is created again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the fields keep their current values.
        arguments?.let { args ->
            name = args.getString(ARG_PARAMS_NAME)
            avatar = args.getString(ARG_PARAMS_AVATAR)
            message = args.getString(ARG_PARAMS_MESSAGE)
            packageId = args.getInt(ARG_PARAMS_ID)
            value = args.getInt(ARG_PARAMS_VALUE)
            streamId = args.getInt(ARG_PARAMS_STREAM_ID)
        }

        // onCreateView runs before this method and sets binding, so !! succeeds whenever view
        // creation returned normally.
        binding!!.let { binding ->
            binding.imgBackground.loadDrawable(R.drawable.bls_bg_red_package_dialog_empty)
            binding.imgAvatar.loadUrl(avatar)
            binding.txtName.text = name
            binding.txtMessage.text = message

            // setup views click
            binding.btnClose.setOnClickListener(DialogButtonClickListener(this, 0))
            // Both buttons use the DialogButtonClickListener type and are told apart by the second
            // argument: 0 on close, 1 on grab.
            binding.btnGrab.setOnClickListener(DialogButtonClickListener(this, 1))

            // Registering this dialog as callback routes the SVGA view's end, repeat and frame
            // events to the empty overrides below; animId is copied from the tag so both hold the
            // same string.
            binding.imgAnimatedAvatarFrame.callback = this
            binding.imgAnimatedAvatarFrame.tag = "RedPackageGrabDialog_imgAnimatedAvatarFrame"
            binding.imgAnimatedAvatarFrame.animId = binding.imgAnimatedAvatarFrame.tag as String

            binding.imgAnimatedGrab.callback = this
            binding.imgAnimatedGrab.tag = "RedPackageGrabDialog_imgAnimatedGrab"
            binding.imgAnimatedGrab.animId = binding.imgAnimatedGrab.tag as String

            // lifecycleScope follows the fragment's lifecycle, so the pending dismissal is
            // cancelled if the fragment is destroyed first; otherwise the dialog closes 3000 ms
            // after its view is created, and dismissAllowingStateLoss lets that happen even after
            // state was saved.
            lifecycleScope.launch {
                delay(3000)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * No animation event needs handling here; these overrides satisfy SvgaCallback.
     */
    override fun onAnimEnd(tag: String?) {}

    override fun onAnimRepeat() {}

    override fun onAnimFrame(frameIndex: Int, percentage: Double) {}

    override fun showSafely(manager: FragmentManager, tag: String) {
        // Flushing pending transactions makes findFragmentByTag see fragments just added or
        // removed; it is repeated before each lookup because each dismissal queues another
        // transaction.
        manager.executePendingTransactions()
        // takeIf confirms the fragment under the tag has the expected type before the cast, so
        // another fragment using that tag is left alone.
        manager.findFragmentByTag("RedPackageGrabSuccessDialog")
            ?.takeIf { it is RedPackageGrabSuccessDialog }
            ?.let {
                (it as RedPackageGrabSuccessDialog).dismissAllowingStateLoss()
            }

        manager.executePendingTransactions()
        manager.findFragmentByTag("RedPackageGrabFailedDialog")
            ?.takeIf { it is RedPackageGrabFailedDialog }
            ?.let {
                (it as RedPackageGrabFailedDialog).dismissAllowingStateLoss()
            }

        manager.executePendingTransactions()
        manager.findFragmentByTag("RedPackageLeaderBoardDialog")
            ?.takeIf { it is RedPackageLeaderBoardDialog }
            ?.let {
                (it as RedPackageLeaderBoardDialog).dismissAllowingStateLoss()
            }

        // This dialog is shown through the base class only after the three lookups and dismissals
        // have run.
        super.showSafely(manager, tag)
    }

    /**
     * Outcome callbacks for a grab: success carries a bean id and the value, failure an optional
     * message and the value.
     */
    interface GrabDialogListener {
        fun onGrabSuccess(beanId: String, value: Int)
        fun onGrabFailed(message: String?, value: Int)
    }

    companion object {
        /**
         * Bundle keys read in onViewCreated; name, avatar and message are read as strings, the
         * rest as ints.
         */
        private const val ARG_PARAMS_NAME = "ARG_PARAMS_NAME"
        private const val ARG_PARAMS_AVATAR = "ARG_PARAMS_AVATAR"
        private const val ARG_PARAMS_MESSAGE = "ARG_PARAMS_MESSAGE"
        private const val ARG_PARAMS_ID = "ARG_PARAMS_ID"
        private const val ARG_PARAMS_VALUE = "ARG_PARAMS_VALUE"
        private const val ARG_PARAMS_STREAM_ID = "ARG_PARAMS_STREAM_ID"
    }
}
