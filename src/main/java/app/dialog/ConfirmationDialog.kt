/*
 * Shows a plain Dialog with a title, a message and OK/cancel buttons, set up from values copied
 * out of a Builder at construction. Each show call builds a fresh Dialog and keeps the latest in
 * dialog so dismiss can close it. It then fills the views and displays the dialog only while the
 * hosting Activity is neither finishing nor destroyed. OK and cancel dismiss first and then call
 * their listener; the close button only dismisses.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import com.knockknock.live.R
import app.logging3.Logger2

class ConfirmationDialog(builder: Builder) {

    private var dialog: Dialog? = null

    private var title: String? = builder.title
    private var message: CharSequence? = builder.message
    private var okLabel: String? = builder.okLabel
    private var cancelLabel: String? = builder.cancelLabel
    private var hideCancel: Boolean = builder.hideCancel
    private var cancelable: Boolean = builder.cancelable
    private var textColor: Int = builder.textColor
    private var confirmListener: ConfirmListener? = builder.confirmListener
    private var cancelListener: CancelListener? = builder.cancelListener

    /**
     * Does nothing when show was never called or the dialog is already closed; only the most
     * recent dialog from show is affected.
     */
    fun dismiss() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    @SuppressLint("RtlHardcoded")
    fun show(context: Context) {
        val dialog = Dialog(context, android.R.style.ThemeOverlay_Material_Light)
        // Back press closes it only when the builder asked for a cancelable dialog.
        dialog.setCancelable(cancelable)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.bls_layout_dialog_confirmation)
        this.dialog = dialog

        val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        val btnClose = dialog.findViewById<View>(R.id.btnClose)
        val btnOk = dialog.findViewById<TextView>(R.id.btnOk)

        btnCancel.setOnClickListener {
            dismiss()
        }
        btnClose.setOnClickListener {
            dismiss()
        }
        // The dialog closes before onConfirm runs, so the listener sees it already gone.
        btnOk.setOnClickListener {
            dismiss()
            confirmListener?.onConfirm()
        }
        // Replaces the cancel listener set above
        btnCancel.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }

        // A missing label falls back to the string resource and is written back into the field, so
        // later show calls reuse it.
        if (cancelLabel == null) {
            cancelLabel = context.getString(R.string.bls_btn_label_cancel)
        }
        btnCancel.text = cancelLabel

        if (okLabel == null) {
            okLabel = context.getString(R.string.bls_btn_label_ok)
        }
        btnOk.text = okLabel

        // GONE also removes the button's space from the layout; its listener stays set but can't
        // be tapped.
        if (hideCancel) {
            btnCancel.visibility = View.GONE
        }

        txtTitle.text = title
        // Null and empty both hide the title; for example, a Builder that never called initialize
        // gives no visible title.
        txtTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        txtMessage.text = message
        txtMessage.setTextIsSelectable(false)
        txtMessage.visibility =
            if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        // 0 means no colour was chosen and keeps the layout's colours, so fully transparent (0)
        // can't be requested this way.
        if (textColor != 0) {
            btnOk.setTextColor(textColor)
            btnCancel.setTextColor(textColor)
        }

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        val activity = context as Activity
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                dialog.show()
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        } else Logger2.logMessage("activity is finishing or destroyed")
    }

    /**
     * initialize sets title and cancelable, and the set methods cover okLabel, message and
     * cancelListener. cancelLabel, hideCancel, textColor and confirmListener are assigned
     * directly.
     */
    class Builder() {
        var title: String? = null
        /**
         * Defaults to false, so the dialog ignores back presses unless initialize or the caller
         * sets it true.
         */
        var cancelable: Boolean = false
        var message: CharSequence? = null
        var okLabel: String? = null
        var cancelLabel: String? = null
        var hideCancel = false
        var textColor: Int = 0
        var confirmListener: ConfirmListener? = null
        var cancelListener: CancelListener? = null
        fun initialize(title: String, cancelable: Boolean = false) = apply {
            this.title = title
            this.cancelable = cancelable
        }

        fun setOkLabel(okLabel: String) = apply {
            this.okLabel = okLabel
        }
        fun setMessage(message: CharSequence) = apply {
            this.message = message
        }
        fun setCancelListener(cancelListener: CancelListener) = apply  {
            this.cancelListener = cancelListener
        }

        fun build() = ConfirmationDialog(this)
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    interface CancelListener {
        fun onCancel()
    }
}
