/*
 * Shows a dimmed redeem-success dialog whose views onCreateView looks up by hand into a binding
 * kept until onDestroyView. onViewCreated fills the instruction text from an HTML string resource,
 * and it routes link taps through LinkClickMovement to viewModel.openUrl. The button finishes the
 * host activity. Callers show it through showDialog, which tags the fragment with its class name.
 */
package app.redeem

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.club.launch.BaseDrMaviViewModel
import app.dialog.BaseDialogFragment
import app.ui.binding.ChatDialogBinding
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import app.inject.ViewModelSupport

class RedeemSuccessDialog : BaseDialogFragment() {

    /**
     * Public because LinkClickMovement reaches it through the dialog to open tapped links; it is
     * created on first access, without locking.
     */
    val viewModel: BaseDrMaviViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelSupport.getViewModel(this, BaseDrMaviViewModel::class, null, null)
    }

    private var binding: ChatDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bls_telvotra_redeem_success, container, false)
        // Same pattern as the other hand-built bindings: missingId moves forward before each
        // lookup, so the exception names the first missing view.
        var missingId = R.id.btnOK
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnOK)
        if (button != null) {
            missingId = R.id.logoAvocado
            val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logoAvocado)
            if (logo != null) {
                missingId = R.id.tvInstruction
                val instruction = ViewBindings.findChildViewById<TextView>(view, R.id.tvInstruction)
                if (instruction != null) {
                    missingId = R.id.tvTitle
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    if (title != null) {
                        // The cast assumes the layout root is a FrameLayout and throws otherwise.
                        val _binding = ChatDialogBinding(view as FrameLayout, button, logo, instruction, title)
                        binding = _binding
                        return _binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here means any binding!! use after the view is destroyed throws instead of
        // touching stale views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assign the instruction text from the HTML string resource; the flags overload needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (binding!!.thirdView as TextView).text =
                Html.fromHtml(getString(R.string.bls_telvotra_avocado_instructions), 0)
        } else {
            @Suppress("DEPRECATION")
            (binding!!.thirdView as TextView).text = Html.fromHtml(getString(R.string.bls_telvotra_avocado_instructions))
        }

        // Let links in the instructions be opened through the view model.
        (binding!!.thirdView as TextView).movementMethod = LinkClickMovement(this)

        // Create the listener for the button.
        binding!!.firstView.setOnClickListener {
            // Assumes the dialog's context is an Activity; the cast throws for any other context,
            // and finishing the activity also closes the dialog with it.
            val noticeAcceptActivity = context
            (noticeAcceptActivity as Activity).finish()
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // The fully qualified class name serves as the fragment tag.
        super.show(fragmentManager, RedeemSuccessDialog::class.java.name)
    }

    /**
     * Asks the base dialog to dim what lies behind it.
     */
    override fun shouldDim(): Boolean {
        return true
    }

    /**
     * Same layout that onCreateView inflates.
     */
    override fun getLayoutId(): Int {
        return R.layout.bls_telvotra_redeem_success
    }

    companion object {
        private val DEFAULT_CODE = 0
    }
}
