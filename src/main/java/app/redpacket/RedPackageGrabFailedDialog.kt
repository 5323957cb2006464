/*
 * Shows a dimmed dialog telling the user that a red packet grab failed, with a message and a
 * number read from the fragment arguments. onCreateView inflates the layout and looks up each
 * required child view in a fixed order, then builds an AccountBalanceBinding from them or throws
 * if one is absent. onViewCreated fills the texts, makes both buttons dismiss the dialog,
 * registers the dialog as callback on two animated views and starts two animations. Before
 * showing, showSafely dismisses any RedPackageGrabFailedDialog already registered under the tag
 * "RedPackageGrabFailedDialog".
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
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.image.loadGiftImage
import app.svga.SvgaCallback
import app.ui.binding.AccountBalanceBinding
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R

class RedPackageGrabFailedDialog : ImmersiveDialogFragment(), SvgaCallback {

    override fun getLayoutId(): Int = R.layout.dialog_red_package_grab_failed
    override fun shouldDim(): Boolean = true
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws from the !! operator.
     */
    private var _binding: AccountBalanceBinding? = null
    private val binding get() = _binding!!

    /**
     * Filled from the arguments in onViewCreated, so they stay null and 0 when no arguments were
     * set.
     */
    private var _message: String? = null
    private var _value: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the returned view is the layout root itself, which the binding
        // later casts to ConstraintLayout.
        val view = inflater.inflate(R.layout.dialog_red_package_grab_failed, container, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.btnClose
        // Any lookup that returns null leaves this block through return@run with missingId naming
        // that view; only a complete set of views reaches the return of binding.root. For example,
        // if txtTitle is absent, missingId was set to R.id.txtTitle just before, so the exception
        // names that resource.
        run {
            val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose) ?: return@run
            missingId = R.id.btnConfirm
            val btnConfirm = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnConfirm) ?: return@run
            missingId = R.id.imgAnimRedPackageFail
            val imgAnimRedPackageFail =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimRedPackageFail) ?: return@run
            missingId = R.id.imgAnimatedAvatarFrame
            val imgAnimatedAvatarFrame =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimatedAvatarFrame) ?: return@run
            missingId = R.id.imgAnimatedConfirm
            val imgAnimatedConfirm =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimatedConfirm) ?: return@run
            missingId = R.id.imgBackgroundFake
            val imgBackgroundFake = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBackgroundFake) ?: return@run
            missingId = R.id.txtMessage
            val txtMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage) ?: return@run
            missingId = R.id.txtTitle
            val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle) ?: return@run
            missingId = R.id.txtValue
            val txtValue = ViewBindings.findChildViewById<TextView>(view, R.id.txtValue) ?: return@run
            missingId = R.id.viewCenterDot
            val viewCenterDot = ViewBindings.findChildViewById<View>(view, R.id.viewCenterDot) ?: return@run
            missingId = R.id.viewContainer
            val viewContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewContainer) ?: return@run
            missingId = R.id.viewMark
            val viewMark = ViewBindings.findChildViewById<View>(view, R.id.viewMark) ?: return@run
            _binding = AccountBalanceBinding(
                view as ConstraintLayout,
                btnClose, btnConfirm, imgAnimRedPackageFail, imgAnimatedAvatarFrame, imgAnimatedConfirm,
                imgBackgroundFake, txtMessage, txtTitle, txtValue, viewCenterDot, viewContainer, viewMark
            )
            return binding.root
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super releases the destroyed view hierarchy; any later access
        // through binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing message key yields null, which leaves txtMessage empty, and a missing value
        // key yields 0, shown as "0".
        arguments?.let {
            _message = it.getString(ARG_PARAMS_MESSAGE)
            _value = it.getInt(ARG_PARAMS_VALUE)
        }

        (binding.imgBackgroundFake as ImageView).loadGiftImage(R.drawable.bls_bg_red_package_dialog_grab_none)

        (binding.txtMessage as TextView).text = _message
        (binding.txtValue as TextView).text = _value.toString()

        (binding.btnConfirm as AppCompatButton).setOnClickListener { dismiss() }
        (binding.btnClose as ImageButton).setOnClickListener { dismiss() }

        // Each animated view reports to this dialog and uses its tag string as animId, so the two
        // views get distinct ids prefixed with the class name.
        with(binding.imgAnimatedAvatarFrame as SVGAImageViewOptimized) {
            callback = this@RedPackageGrabFailedDialog
            tag = "RedPackageGrabFailedDialog_imgAnimatedAvatarFrame"
            animId = tag as String
        }
        with(binding.imgAnimatedConfirm as SVGAImageViewOptimized) {
            callback = this@RedPackageGrabFailedDialog
            tag = "RedPackageGrabFailedDialog_imgAnimatedConfirm"
            animId = tag as String
        }

        (binding.imgAnimRedPackageFail as SVGAImageViewOptimized).prepareAndLoad("svga/bls_animated_bg_grab_falied.svga")
        (binding.imgAnimatedConfirm as SVGAImageViewOptimized).prepareAndLoad("svga/bls_animated_bg_shine_full_button.svga")
    }

    /**
     * The callbacks do nothing; the dialog registers itself but reacts to no animation event.
     */
    override fun onAnimFrame(frame: Int, percentage: Double) = Unit
    override fun onAnimRepeat() = Unit
    override fun onAnimEnd(tag: String?) {}

    // Dismisses a copy that is already shown before showing this one
    override fun showSafely(manager: FragmentManager, tag: String) {
        // Runs committed but pending transactions so that a dialog whose show is still queued can
        // be found by dismissByTag.
        manager.executePendingTransactions()
        dismissByTag(manager)
        super.showSafely(manager, tag)
    }

    companion object {
        const val INVALID_ID = 0

        const val ARG_PARAMS_MESSAGE = "ARG_PARAMS_MESSAGE"
        const val ARG_PARAMS_VALUE = "ARG_PARAMS_VALUE"
        /**
         * Looks up "RedPackageGrabFailedDialog" and dismisses it with state loss allowed, so it
         * does not throw after state has been saved; a fragment of another type under that tag, or
         * no fragment at all, is left untouched.
         */
        fun dismissByTag(manager: FragmentManager) {
            manager.executePendingTransactions()
            manager.findFragmentByTag("RedPackageGrabFailedDialog")
                ?.let {
                    if (it is RedPackageGrabFailedDialog) it.dismissAllowingStateLoss()
                }
        }
    }
}
