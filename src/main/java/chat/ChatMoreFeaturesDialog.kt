/*
 * Shows an undimmed popup offering photo or video selection, positioned relative to an anchor
 * view. onCreateView inflates the layout, checks the four required child views in order, builds
 * the binding and sets the window's offsets from the anchor. onStart clears the dim and
 * background, and onViewCreated wires the two options. Each tap calls the MoreFeaturesListener, if
 * one is set, and then dismisses the dialog.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.ChatDialogBinding
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import sg.galreno.klive.common.view.HoverIconTextView
import util.DimensionUtils

class ChatMoreFeaturesDialog : DialogFragment() {
    var listener: MoreFeaturesListener? = null
    /**
     * Only read in onCreateView; when null, no offsets are applied.
     */
    var anchorView: View? = null
    private var binding: ChatDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_chat_more_features, container, false)
        // The id of the last view looked up is reported if it is missing
        var missingId = R.id.btnSelectPhoto
        val btnSelectPhoto: HoverIconTextView? = ViewBindings.findChildViewById(view, R.id.btnSelectPhoto)
        if (btnSelectPhoto != null) {
            missingId = R.id.btnSelectVideo
            val btnSelectVideo: HoverIconTextView? = ViewBindings.findChildViewById(view, R.id.btnSelectVideo)
            if (btnSelectVideo != null) {
                missingId = R.id.imgTop
                val imgTop: ImageView? = ViewBindings.findChildViewById(view, R.id.imgTop)
                if (imgTop != null) {
                    missingId = R.id.viewContainer
                    val viewContainer: CardView? = ViewBindings.findChildViewById(view, R.id.viewContainer)
                    if (viewContainer != null) {
                        binding = ChatDialogBinding(view as ConstraintLayout, btnSelectPhoto, btnSelectVideo, imgTop, viewContainer)

                        // Place the dialog just above the anchor, aligned to its left edge
                        anchorView?.let { anchor ->
                            val location = IntArray(2)
                            // Only the anchor's screen x is used; the vertical offset comes from
                            // the anchor's height.
                            anchor.getLocationOnScreen(location)
                            val anchorX = location[0]

                            dialog?.window?.apply {
                                setGravity(android.view.Gravity.BOTTOM or android.view.Gravity.START)
                                attributes = attributes.apply {
                                    // With START gravity x is measured from the left edge, so the
                                    // window begins 4dp left of the anchor; anchorX 100 with
                                    // dpToPx(4) returning 8 gives x = 92.
                                    x = anchorX.minus(DimensionUtils.dpToPx(4))
                                    // With BOTTOM gravity y is the distance up from the bottom
                                    // edge: an anchor 48px tall with dpToPx(16) returning 32 gives
                                    // y = 80; anchorView is read again here, and a null value
                                    // counts as height 0.
                                    y = (anchorView?.height ?: 0) + DimensionUtils.dpToPx(16)
                                }
                            }
                        }

                        // This is the only exit that does not throw, so binding is set whenever
                        // onViewCreated runs.
                        return binding!!.rootView
                    }
                }
            }
        }
        // Reached when any lookup fails; missingId then names the first view that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes.apply {
                dimAmount = 0f // remove dim
            }
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            (firstView as HoverIconTextView).setOnClickListener {
                listener?.onSelectPhoto()
                dismiss()
            }
            (secondView as HoverIconTextView).setOnClickListener {
                listener?.onSelectVideo()
                dismiss()
            }
        }
    }
}
