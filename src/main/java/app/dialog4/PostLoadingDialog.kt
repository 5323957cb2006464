/*
 * Shows a dimmed, non-cancelable dialog with a loading image and a message, and tracks at most one
 * launched dialog in the companion's instance field. Launcher.show puts the message in the
 * arguments, records the dialog, then shows it. Any later show call does nothing until dismiss,
 * dismissAllowingStateLoss or onDestroy clears the field. onCreateView builds the binding,
 * onViewCreated fills it and onDestroyView drops it.
 */
package app.dialog4

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.util.media.ImageLoader
import app.ui.binding.ItemBinding
import com.knockknock.live.R

class PostLoadingDialog : ImmersiveDialogFragment() {

    object Launcher {
        fun show(
            message: String,
            fragmentManager: FragmentManager
        ) {
            // Only one loading dialog is tracked; a new one is shown only when no tracked
            // instance exists.
            if (instance == null) {
                val dialog = PostLoadingDialog()
                dialog.arguments = bundleOf(
                    "message" to message
                )
                // The field is set before show, so a second call made before this dialog appears
                // is already ignored.
                instance = dialog
                dialog.show(fragmentManager, "PostLoadingDialog")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_post_loading
    val backgroundColor: Int?
        get() = 0
    override fun shouldDim(): Boolean = true

    var binding: ItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog; only the dismiss calls can.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_post_loading, container, false)
        // Tracks which required child view is being looked up, for the error message
        var missingId = R.id.imgLoading
        val imgLoading = ViewBindings.findChildViewById<ImageView>(view, R.id.imgLoading)
        if (imgLoading != null) {
            missingId = R.id.txtMessage
            val txtMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage)
            if (txtMessage != null) {
                binding = ItemBinding(view as ConstraintLayout, imgLoading, txtMessage, 2)
                return binding!!.rootLayout
            }
        }
        // Turns the id that failed into its resource name. For example, if the image is found but
        // the message view is not, missingId holds txtMessage's id here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the field only when it still points at this dialog, so a newer tracked dialog
        // stays tracked.
        if (instance === this) {
            instance = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView sets binding and only onDestroyView clears it, so it is non-null here.
        binding!!.apply {
            ImageLoader.loadGiftImage(imgLoading, R.drawable.ic_loading)
            // Shows the text passed to Launcher.show; if there are no arguments, the text is set
            // to null.
            txtMessage.text = arguments?.getString("message")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared without the identity check that onDestroy makes.
        instance = null
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        instance = null
    }
    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: PostLoadingDialog? = null
    }
}
