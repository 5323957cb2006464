/*
 * Shows a small undimmed popup menu with two actions, placed next to an anchor view. The caller
 * sets listener, anchorView and isCompact before show, because onCreateView and onViewCreated read
 * them. onCreateView builds MixedLayoutBinding2 from looked-up child views and moves the window
 * relative to the anchor; onStart clears the dim and background; onViewCreated adjusts a margin
 * and wires SheetActionClickListener on two views. The listener hears onShown right after show and
 * onDismissed when the dialog closes.
 */
package app.menu

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.MixedLayoutBinding2
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.klive.common.view.HoverIconTextView
import util.DimensionUtils

class HomeMenuDialog: DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated depend
     * on that window.
     */
    private var binding: MixedLayoutBinding2? = null

    var listener: HomeMenuListener? = null
    var anchorView: View? = null
    /**
     * When false, onViewCreated sets thirdView's left margin to 36dp.
     */
    var isCompact: Boolean = true

    companion object {
        const val NONE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_home_menu, container, false)
        var missingId = R.id.btnGoLive
        val btnGoLive = ViewBindings.findChildViewById(rootView, R.id.btnGoLive) as HoverIconTextView?
        if (btnGoLive != null) {
            missingId = R.id.btnPost
            val btnPost = ViewBindings.findChildViewById(rootView, R.id.btnPost) as HoverIconTextView?
            if (btnPost != null) {
                missingId = R.id.imgTop
                val imgTop = ViewBindings.findChildViewById(rootView, R.id.imgTop) as ImageView?
                if (imgTop != null) {
                    binding = MixedLayoutBinding2(rootView as ConstraintLayout, btnGoLive, btnPost, imgTop)
                    // With no anchorView the window keeps its default position. Example: if
                    // dpToPx(10) is 20 and dpToPx(40) is 80, an anchor at (200, 300) in the window
                    // puts the dialog's top-left at (180, 380).
                    anchorView?.let {
                        val location = IntArray(2)
                        it.getLocationInWindow(location)
                        val x = location[0]
                        val y = location[1]

                        // Calculate the new x and y position
                        val newX = x - DimensionUtils.dpToPx(10)
                        val newY = y + DimensionUtils.dpToPx(40)
                        dialog?.window?.apply {
                            // TOP or START gravity makes attributes.x and y offsets from the
                            // top-left, which is what the anchor-based numbers assume.
                            setGravity(Gravity.TOP or Gravity.START)
                            attributes = attributes?.apply {
                                this.x = newX
                                this.y = newY
                            }
                        }
                    }

                    return binding!!.root
                }
            }
        }
        // Reached only when a lookup failed; missingId names the view that was not found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, however it was triggered.
        listener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes?.apply {
                dimAmount = 0f  // set alpha to zero to disable the darken background
            }
            // A transparent window background leaves only the menu layout itself visible.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Whatever isCompact is, firstView and secondView get SheetActionClickListener kinds 0 and
        // 1.
        if (!isCompact) {
            ((binding!!.thirdView as View).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = DimensionUtils.dpToPx(36) // Set the new left margin
            }
        }

        (binding!!.firstView as View).setOnClickListener(SheetActionClickListener(this, NONE))
        (binding!!.secondView as View).setOnClickListener(SheetActionClickListener(this, NONE + 1))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // super.show only commits a fragment transaction, so onShown runs before the dialog's view
        // is created.
        listener?.onShown()
    }
}
