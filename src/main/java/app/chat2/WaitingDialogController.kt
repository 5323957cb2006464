/*
 * Tracks a waiting dialog through a showing flag and an optional WaitingDialog reference.
 * dismissDialog closes the dialog, if any, and resets the flag. This class neither creates the
 * dialog nor sets showing to true. The nested WaitingDialog shows a message with a progress bar
 * and a disconnect button. It binds three required views in onCreateView and applies message and
 * the click listener in onViewCreated.
 */
package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.dialog.ImmersiveDialogFragment
import app.gift.holder.DispatchClickListener
import app.ui.binding.MixedLayoutBinding2
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R

/**
 * Manages and controls the visibility of a waiting dialog.
 */
class WaitingDialogController {
    /** Whether the dialog is currently showing. */
    var showing = false
    /**
     * May be null, in which case dismissDialog only resets the flag.
     */
    var dialog: WaitingDialog? = null

    /**
     * Dismisses the dialog and resets the showing state.
     */
    fun dismissDialog() {
        // Allowing state loss lets this run even after the host has saved its state, where a plain
        // dismiss would throw.
        dialog?.dismissAllowingStateLoss()
        // Reset even when no dialog was set. The dialog reference itself is kept.
        showing = false
    }


    /**
     * A dialog that displays a waiting message with a progress indicator.
     */
    class WaitingDialog : ImmersiveDialogFragment() {

        companion object {
            const val DEFAULT_INDEX_NONE = 0
        }

        override fun getLayoutId(): Int = R.layout.dialog_waiting_reconnect_pk

        /**
         * The message to display in the dialog.
         */
        var message: String? = null

        /**
         * Not read by the shown code of this class.
         */
        var cancelListener: (() -> Unit)? = null

        override fun getStyleResId(): Int? = 0

        private var binding: MixedLayoutBinding2? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view = inflater.inflate(R.layout.dialog_waiting_reconnect_pk, container, false)
            // Each lookup first records its ID, so the exception names the first of the three
            // views that is missing.
            var missingId = R.id.blsIbDisconnect
            val blsIbDisconnect = ViewBindings.findChildViewById<MaterialButton>(view, R.id.blsIbDisconnect)
            if (blsIbDisconnect != null) {
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                if (progressBar != null) {
                    missingId = R.id.txtMessage
                    val txtMessage = ViewBindings.findChildViewById<TextView>(view, R.id.txtMessage)
                    if (txtMessage != null) {
                        binding = MixedLayoutBinding2(view as ConstraintLayout, blsIbDisconnect, progressBar, txtMessage)
                        return binding!!.constraintLayout
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Non-null because onCreateView either stores the binding or throws.
            binding!!.apply {
                (thirdView as TextView).text = message
                (firstView as View).setOnClickListener(DispatchClickListener(this@WaitingDialog))
            }
        }

        /**
         * Shows the dialog.
         *
         * @param manager The [FragmentManager] to manage the dialog.
         * @param tag The tag associated with the dialog.
         */
        override fun show(manager: FragmentManager, tag: String?) {
            // Uses commit, which throws if the manager has already saved its state. This differs
            // from the state-loss-tolerant dismiss in dismissDialog.
            val transaction = manager.beginTransaction().apply {
                add(this@WaitingDialog, tag)
            }
            transaction.commit()
        }

        override fun shouldDim(): Boolean = false
    }
}
