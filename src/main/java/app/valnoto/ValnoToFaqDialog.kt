/*
 * Shows a dimmed FAQ dialog fragment whose view is inflated and bound by hand. onCreateView
 * inflates the layout and looks up each required child in a fixed order. It builds the binding
 * only when all of them are found; otherwise it throws with the resource name of the first missing
 * one. onViewCreated then relies on that binding to attach the close listener and load the
 * background image. onDestroyView drops the binding, so binding is non-null only between those two
 * callbacks.
 */
package app.valnoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.knockknock.live.R
import androidx.viewbinding.ViewBindings
import app.binding.AnnouncementJackpotBinding
import app.dialog.ImmersiveDialogFragment
import app.gift.holder.DispatchClickListener
import app.image.loadGiftImage

class ValnoToFaqDialog : ImmersiveDialogFragment() {
    
    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    override fun getLayoutId(): Int = R.layout.dialog_lucky_bag_faq
    override fun shouldDim(): Boolean = true
    
    private var binding: AnnouncementJackpotBinding? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the container is used only for layout parameters; the fragment
        // framework attaches the returned view.
        val view = inflater.inflate(R.layout.dialog_lucky_bag_faq, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById(view, R.id.btnClose) as ImageButton?
        if (btnClose != null) {
            missingId = R.id.imgBackground
            val imgBackground = ViewBindings.findChildViewById(view, R.id.imgBackground) as ImageView?
            if (imgBackground != null) {
                missingId = R.id.viewBottom
                val viewBottom: View? = ViewBindings.findChildViewById(view, R.id.viewBottom)
                if (viewBottom != null) {
                    missingId = R.id.viewContainer
                    val viewContainer = ViewBindings.findChildViewById(view, R.id.viewContainer) as ConstraintLayout?
                    if (viewContainer != null) {
                        missingId = R.id.viewLeft
                        val viewLeft: View? = ViewBindings.findChildViewById(view, R.id.viewLeft)
                        if (viewLeft != null) {
                            missingId = R.id.viewMark
                            val viewMark: View? = ViewBindings.findChildViewById(view, R.id.viewMark)
                            if (viewMark != null) {
                                missingId = R.id.viewRight
                                val viewRight: View? = ViewBindings.findChildViewById(view, R.id.viewRight)
                                if (viewRight != null) {
                                    missingId = R.id.viewTop
                                    val viewTop: View? = ViewBindings.findChildViewById(view, R.id.viewTop)
                                    if (viewTop != null) {
                                        // The inflated root itself must be a ConstraintLayout; any
                                        // other root type makes this cast throw.
                                        binding = AnnouncementJackpotBinding(view as ConstraintLayout, btnClose,
                                                imgBackground, viewBottom, viewContainer, viewLeft, viewMark,
                                                viewRight, viewTop)
                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that lookup,
        // for example R.id.viewMark when viewLeft was found but viewMark was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super releases the references to views of the destroyed
        // hierarchy; a new binding is built on the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The `!!` relies on onCreateView having stored the binding; the click listener is
        // constructed with this fragment.
        binding!!.btnClose.setOnClickListener(DispatchClickListener(this))
        
        // The background is loaded from a local drawable resource through the loadGiftImage
        // extension, not set directly on the view.
        binding!!.imgBackground.loadGiftImage(R.drawable.bg_lucky_bag_faq)
    }
    
    
}
