/*
 * Shows a dimmed dialog for a successful red packet grab, with a bean id and a value read from the
 * fragment arguments. onCreateView inflates the layout and resolves each required child view in a
 * fixed order into a LiveCardBinding, throwing with the missing view's resource name otherwise.
 * onViewCreated reads the arguments, loads two images, writes the two numbers into text views,
 * makes two views dismiss on click, registers the dialog as callback on two animated views and
 * starts one animation. The binding is valid only between onCreateView and onDestroyView, and
 * showSafely first removes any RedPackageGrabSuccessDialog under its fixed tag.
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
import app.ui.binding.LiveCardBinding
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R

class RedPackageGrabSuccessDialog : ImmersiveDialogFragment(), SvgaCallback {

    override fun getLayoutId(): Int = R.layout.dialog_red_package_grab_success
    override fun shouldDim(): Boolean = true
    /**
     * Non-null only between onCreateView and onDestroyView; access through binding outside that
     * window throws.
     */
    private var _binding: LiveCardBinding? = null
    private val binding get() = _binding!!

    /**
     * Both stay 0 unless the arguments carry ARG_PARAMS_BEAN and ARG_PARAMS_VALUE, since getInt
     * returns 0 for a missing key.
     */
    private var _beanId: Int = 0
    private var _value: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the inflated root is what the binding casts to
        // ConstraintLayout and what onCreateView returns.
        val view = inflater.inflate(R.layout.dialog_red_package_grab_success, container, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.btnClose
        // Each failed lookup exits this block through return@run with missingId already pointing
        // at that view. For example, with btnClose and btnConfirm found but
        // imgAnimRedPackageSuccess missing, missingId holds R.id.imgAnimRedPackageSuccess and the
        // exception below names it.
        run {
            val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose) ?: return@run
            missingId = R.id.btnConfirm
            val btnConfirm = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnConfirm) ?: return@run
            missingId = R.id.imgAnimRedPackageSuccess
            val imgAnimRedPackageSuccess =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimRedPackageSuccess) ?: return@run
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
            missingId = R.id.txtPreMessage
            val txtPreMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtPreMessage) ?: return@run
            missingId = R.id.txtSubMessage
            val txtSubMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtSubMessage) ?: return@run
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
            _binding = LiveCardBinding(
                view as ConstraintLayout,
                btnClose, btnConfirm, imgAnimRedPackageSuccess, imgAnimatedAvatarFrame, imgAnimatedConfirm,
                imgBackgroundFake, txtMessage, txtPreMessage, txtSubMessage, txtTitle, txtValue,
                viewCenterDot, viewContainer, viewMark
            )
            return binding.root
        }
        // The resource name of the missing view goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; the binding is rebuilt on the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments both fields keep their earlier values, which start at 0.
        arguments?.let {
            _beanId = it.getInt(ARG_PARAMS_BEAN)
            _value = it.getInt(ARG_PARAMS_VALUE)
        }

        (binding.imageHero as ImageView).loadGiftImage(R.drawable.bls_bg_red_package_dialog_grab_none)

        (binding.checkBox as SVGAImageViewOptimized).loadGiftImage(R.drawable.bls_anim_red_package_dialog_grab_success)
        // The bean id is shown as its decimal string, so 42 becomes "42" and a missing id shows
        // "0".
        binding.textTitle.text = _beanId.toString()

        (binding.stubOne as TextView).text = _value.toString()

        (binding.imageCover as AppCompatButton).setOnClickListener { dismiss() }
        (binding.frameContainer as ImageButton).setOnClickListener { dismiss() }

        // Both views get this dialog as callback and use their tag string as animId, so the two
        // ids differ and carry the class name.
        with(binding.pager as SVGAImageViewOptimized) {
            callback = this@RedPackageGrabSuccessDialog
            tag = "RedPackageGrabSuccessDialog_imgAnimatedAvatarFrame"
            animId = tag as String
        }
        with(binding.pagerSecondary as SVGAImageViewOptimized) {
            callback = this@RedPackageGrabSuccessDialog
            tag = "RedPackageGrabSuccessDialog_imgAnimatedConfirm"
            animId = tag as String
        }

        // Only pagerSecondary starts an animation here; pager gets a callback and an id but no
        // load call in this method.
        with(binding.pagerSecondary as SVGAImageViewOptimized) {
            prepareAndLoad("svga/bls_animated_bg_shine_full_button.svga")
        }
    }

    /**
     * The callbacks do nothing; no animation event changes the dialog.
     */
    override fun onAnimFrame(frame: Int, percentage: Double) = Unit
    override fun onAnimRepeat() = Unit
    override fun onAnimEnd(tag: String?) {}

    // Dismisses a copy that is already shown before showing this one
    override fun showSafely(manager: FragmentManager, tag: String) {
        // dismissByTag executes pending transactions before its lookup, so a dialog whose show is
        // still queued is found and dismissed.
        dismissByTag(manager)
        super.showSafely(manager, tag)
    }

    companion object {
        const val INVALID_ID = 0

        const val ARG_PARAMS_BEAN = "ARG_PARAMS_BEAN"
        const val ARG_PARAMS_VALUE = "ARG_PARAMS_VALUE"
        /**
         * Finds "RedPackageGrabSuccessDialog" and dismisses it allowing state loss, so it does not
         * throw after state is saved; nothing happens if no fragment, or one of another type,
         * holds that tag.
         */
        fun dismissByTag(manager: FragmentManager) {
            manager.executePendingTransactions()
            manager.findFragmentByTag("RedPackageGrabSuccessDialog")
                ?.let {
                    if (it is RedPackageGrabSuccessDialog) it.dismissAllowingStateLoss()
                }
        }
    }
}
