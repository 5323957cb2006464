/*
 * Shows a confirmation dialog that inflates its layout, checks that each required child view
 * exists, and builds a binding from them. It then puts a name from its arguments into the binding
 * and sets three click handlers that dismiss the dialog. Only one of them notifies the listener
 * first. The binding exists from onCreateView until onDestroyView, and onViewCreated depends on it
 * being set.
 */
package app.dialog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.SimpleItemBinding
import com.knockknock.live.R
import com.knockknock.live.R.id as ViewId

class SubscribeConfirmationDialog : DialogFragment() {

    private var _binding: SimpleItemBinding? = null
    /**
     * Read from the arguments under the key "name" on first use and cached after that; it is null
     * if there are no arguments or no such key.
     */
    private val name by lazy {
        arguments?.getCharSequence("name")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_subscribe_confirmation, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name
        var missingId = ViewId.btnCancel
        val btnCancel = ViewBindings.findChildViewById<TextView>(view, ViewId.btnCancel)
        if (btnCancel != null) {
            missingId = ViewId.btnClose
            val btnClose = ViewBindings.findChildViewById<ImageButton>(view, ViewId.btnClose)
            if (btnClose != null) {
                missingId = ViewId.btnOk
                val btnOk = ViewBindings.findChildViewById<TextView>(view, ViewId.btnOk)
                if (btnOk != null) {
                    missingId = ViewId.txtMessage
                    val txtMessage = ViewBindings.findChildViewById<TextView>(view, ViewId.txtMessage)
                    if (txtMessage != null) {
                        missingId = ViewId.txtName
                        val txtName = ViewBindings.findChildViewById<TextView>(view, ViewId.txtName)
                        if (txtName != null) {
                            missingId = ViewId.txtTitle
                            val txtTitle = ViewBindings.findChildViewById<TextView>(view, ViewId.txtTitle)
                            if (txtTitle != null) {
                                missingId = ViewId.viewContainer
                                val viewContainer = ViewBindings.findChildViewById<CardView>(view, ViewId.viewContainer)
                                if (viewContainer != null) {
                                    // The cast to ConstraintLayout throws ClassCastException if
                                    // the layout root is another type.
                                    val binding = SimpleItemBinding(
                                        view as ConstraintLayout, btnCancel, btnClose, btnOk, txtMessage, txtName,
                                        txtTitle, viewContainer, 1
                                    )
                                    _binding = binding
                                    return binding.rootLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; because missingId is updated before each
        // lookup, it names that view. For example, if btnOk is absent, the message reports btnOk.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping destroyed views; the next
        // onCreateView sets it again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either sets the binding or throws, so this non-null assertion holds once a
        // view exists.
        val binding = _binding!!
        binding.footerText.setText(name, TextView.BufferType.SPANNABLE)
        binding.titleText.setOnClickListener { dismiss() }
        // The listener runs before dismiss; with a null listener the click only dismisses.
        binding.actionButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        binding.subtitleText.setOnClickListener { dismiss() }
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    /**
     * A plain field, not kept in the arguments or in saved state, so a dialog recreated by the
     * framework starts with a null listener.
     */
    var listener: ConfirmListener? = null
}
