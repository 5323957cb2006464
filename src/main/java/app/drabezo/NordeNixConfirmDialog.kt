/*
 * Shows a dimmed confirmation dialog with a price, where one control notifies a confirm listener
 * and then dismisses, and two others only dismiss. newInstance puts the price into the arguments
 * bundle and sets the listener directly on the new fragment. onCreateView inflates the layout and
 * builds a binding from seven required child views, throwing if any is absent. onViewCreated then
 * fills in the price and wires the clicks, so it relies on onCreateView having set the binding,
 * and onDestroyView clears that binding again.
 */
package app.drabezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.knockknock.live.R
import app.ui.binding.SimpleItemBinding
import app.dialog.ImmersiveDialogFragment

class NordeNixConfirmDialog : ImmersiveDialogFragment() {

    interface ConfirmListener {
        fun onConfirm()
    }

    private var binding: SimpleItemBinding? = null

    /**
     * newInstance(null, l) stores a null value, which getInt reads as 0, so the dialog then shows
     * 0; price is null only when the fragment has no arguments at all.
     */
    private val price: Int? by lazy { arguments?.getInt("PRICE") }

    /**
     * Held only in this field and not in the arguments, so a fragment rebuilt from its arguments
     * has no listener, and confirming then just dismisses.
     */
    private var listener: ConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_per_view_purchase_confirmation
    }

    override fun shouldDim(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.dialog_pay_per_view_purchase_confirmation,
            container,
            false
        )
        // Id of the required view that was looked up last, reported if it is missing
        var missingId = R.id.btnCancel
        // The views are looked up in a fixed order, and each one is looked up only if all earlier
        // ones were found.
        val btnCancel = ViewBindings.findChildViewById<TextView>(root, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnClose
            val btnClose = ViewBindings.findChildViewById<ImageButton>(root, R.id.btnClose)
            if (btnClose != null) {
                missingId = R.id.btnConfirm
                val btnConfirm = ViewBindings.findChildViewById<TextView>(root, R.id.btnConfirm)
                if (btnConfirm != null) {
                    missingId = R.id.tvMessage
                    val tvMessage = ViewBindings.findChildViewById<TextView>(root, R.id.tvMessage)
                    if (tvMessage != null) {
                        missingId = R.id.tvPrice
                        val tvPrice = ViewBindings.findChildViewById<TextView>(root, R.id.tvPrice)
                        if (tvPrice != null) {
                            missingId = R.id.tvTitle
                            val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle)
                            if (tvTitle != null) {
                                missingId = R.id.viewContainer
                                val viewContainer =
                                    ViewBindings.findChildViewById<CardView>(root, R.id.viewContainer)
                                if (viewContainer != null) {
                                    // The inflated root is cast to ConstraintLayout, so the
                                    // layout's root element must be one or this cast throws.
                                    binding = SimpleItemBinding(
                                        root as ConstraintLayout,
                                        btnCancel,
                                        btnClose,
                                        btnConfirm,
                                        tvMessage,
                                        tvPrice,
                                        tvTitle,
                                        viewContainer,
                                        0
                                    )
                                    return binding!!.rootLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; for example, if tvPrice is absent, missingId is
        // R.id.tvPrice and the message carries its full resource name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references once its view is gone; any later
        // binding!! access throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if onCreateView did not set the binding.
        val binding = binding!!
        // Shows 0 when newInstance got a null price.
        binding.priceText.text = price.toString()

        binding.listText.setOnClickListener {
            dismiss()
        }
        binding.actionButton.setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing; with no
            // listener set, this control just dismisses.
            listener?.onConfirm()
            dismiss()
        }
        binding.captionText.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * The price goes through the arguments bundle, but the listener is set straight on the
         * instance.
         */
        fun newInstance(price: Int?, listener: ConfirmListener) =
            NordeNixConfirmDialog().apply {
                this.arguments = bundleOf("PRICE" to price)
                this.listener = listener
            }
    }
}
