/*
 * Shows a dialog built from a fixed layout. During onCreateView, its nine required child views are
 * found by id and wrapped in a LiveStreamBinding. onViewCreated then loads two background
 * drawables, starts observing the view model's termConditionsResult, makes one view dismiss the
 * dialog, and starts an SVGA animation with this dialog as its callback. The binding exists only
 * between onCreateView and onDestroyView, and every use of it here falls inside that window.
 */
package app.redpackage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.svga.SvgaCallback
import app.dialog.ImmersiveDialogFragment
import app.talent.ResultObserver
import app.ui.binding.LiveStreamBinding
import com.pelvavik.svgaplayer.SVGAImageViewOptimized
import com.knockknock.live.R
import app.util.media.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import redpacket.RedPacketDialogViewModel

class RedPackageTermConditionDialog : ImmersiveDialogFragment(), SvgaCallback {
    /**
     * Non-null from the end of onCreateView until onDestroyView clears it; the !! reads below
     * depend on that.
     */
    var binding: LiveStreamBinding? = null

    /**
     * Same layout that onCreateView inflates itself.
     */
    override fun getLayoutId(): Int = R.layout.dialog_red_package_term_condition
    override fun shouldDim(): Boolean = true
    val fullScreen: Boolean
        get() = true

    /**
     * Koin resolves the view model lazily, on its first access in onViewCreated.
     */
    val viewModel: RedPacketDialogViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_red_package_term_condition, container, false)
        // id reported when a required view is missing from the layout
        var missingId = R.id.btnClose
        // Each view that is found moves missingId to the next id checked, so the thrown message
        // names the first view the layout lacks; for instance, a layout missing only viewMark
        // reports viewMark.
        val btnClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose)
        if (btnClose != null) {
            missingId = R.id.imgAnimatedAvatarFrame
            val imgAnimatedAvatarFrame =
                ViewBindings.findChildViewById<SVGAImageViewOptimized>(view, R.id.imgAnimatedAvatarFrame)
            if (imgAnimatedAvatarFrame != null) {
                missingId = R.id.imgBackground
                val imgBackground = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBackground)
                if (imgBackground != null) {
                    missingId = R.id.imgBackgroundFake
                    val imgBackgroundFake = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBackgroundFake)
                    if (imgBackgroundFake != null) {
                        missingId = R.id.rcvConditions
                        val rcvConditions = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcvConditions)
                        if (rcvConditions != null) {
                            missingId = R.id.txtName
                            val txtName = ViewBindings.findChildViewById<TextView>(view, R.id.txtName)
                            if (txtName != null) {
                                missingId = R.id.viewCenterDot
                                val viewCenterDot = ViewBindings.findChildViewById<View>(view, R.id.viewCenterDot)
                                if (viewCenterDot != null) {
                                    missingId = R.id.viewContainer
                                    val viewContainer =
                                        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewContainer)
                                    if (viewContainer != null) {
                                        missingId = R.id.viewMark
                                        val viewMark = ViewBindings.findChildViewById<View>(view, R.id.viewMark)
                                        if (viewMark != null) {
                                            // Stored in the field so that onViewCreated and
                                            // onDestroyView reach the same binding.
                                            binding = LiveStreamBinding(
                                                view as ConstraintLayout,
                                                btnClose,
                                                imgAnimatedAvatarFrame,
                                                imgBackground,
                                                imgBackgroundFake,
                                                rcvConditions,
                                                txtName,
                                                viewCenterDot,
                                                viewContainer,
                                                viewMark
                                            )
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if some lookup returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference after the view is torn down stops the fragment from holding on to
        // old views.
        binding = null
    }

    /**
     * Runs after onCreateView has returned the view, so binding is set; the casts assume the
     * binding's properties hold these view types.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Background images
        ImageLoader.loadGiftImage(
            binding!!.countText as ImageView,
            R.drawable.bls_bg_red_package_dialog
        )

        ImageLoader.loadGiftImage(
            binding!!.actionButton as ImageView,
            R.drawable.bls_bg_red_package_dialog_empty
        )

        // Tied to viewLifecycleOwner, so results arrive only while the view exists, and the
        // observer is removed when the view is destroyed.
        viewModel.termConditionsResult.observe(viewLifecycleOwner, ResultObserver(this))

        (binding!!.subtitleText as View).setOnClickListener {
            // Allows dismissal even after the fragment's state has been saved, without throwing.
            this.dismissAllowingStateLoss()
        }

        // The callback is assigned before loading starts. tag is set first because animId reads it
        // back as a String, and a null tag would make that cast fail.
        with(binding!!.timeText as SVGAImageViewOptimized) {
            callback = this@RedPackageTermConditionDialog
            tag = "RedPackageInputDialog_imgAnimatedAvatarFrame"
            animId = tag as String
            prepareAndLoad("svga/bls_animated_bg_diamond_big.svga")
        }
    }

    /**
     * All three SvgaCallback hooks are empty, so animation repeats, frames and end events trigger
     * nothing here.
     */
    override fun onAnimRepeat() {

    }

    override fun onAnimFrame(frame: Int, percentage: Double) {

    }

    override fun onAnimEnd(message: String?) {

    }

    companion object {
        const val defaultValue = 0
    }
}
