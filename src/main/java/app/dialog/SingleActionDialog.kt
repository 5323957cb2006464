/*
 * Shows a non-cancelable Dialog with a title, a message, one action button and an optional close
 * button, using values copied from a Builder. Each show call builds a new Dialog and keeps it for
 * dismiss. It then wires the buttons and displays the dialog only if the hosting Activity is
 * alive. Both buttons dismiss before calling their listener.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import com.knockknock.live.R

class SingleActionDialog(builder: Builder) {

    private var dialog: Dialog? = null

    private var title: String? = builder.title
    private var message: CharSequence? = builder.message
    private var okLabel: String? = builder.okLabel
    private var tintColor: Int = builder.tintColor
    private var actionListener: ActionListener? = builder.action
    private var showClose = builder.showClose
    private var closeListener: CloseListener? = builder.close

    fun dismiss() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun show(context: Context) {
        val dialog = Dialog(context, android.R.style.ThemeOverlay_Material_Light)
        // Back presses never close it; only the action button, or the close button when shown,
        // can.
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.bls_layout_dialog_single_action_confirmation)
        this.dialog = dialog

        val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
        val btnAction = dialog.findViewById<TextView>(R.id.btnOk)
        val btnClose = dialog.findViewById<ImageButton>(R.id.btnClose)

        // 0 means no tint and keeps the layout's button background.
        if (tintColor != 0) {
            btnAction.backgroundTintList = ColorStateList.valueOf(tintColor)
        }

        // The listener is attached only when the button is shown; INVISIBLE keeps its space in the
        // layout.
        btnClose.visibility = if (showClose) {
            btnClose.setOnClickListener {
                dismiss()
                closeListener?.onClose()
            }
            View.VISIBLE
        }
        else View.INVISIBLE

        btnAction.setOnClickListener {
            dismiss()
            actionListener?.onAction()
        }

        // A null label falls back to the OK string on every call; unlike ConfirmationDialog, the
        // field isn't updated.
        btnAction.text = okLabel ?: context.getString(R.string.bls_btn_label_ok)

        txtTitle.text = title
        txtTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        txtMessage.text = message
        txtMessage.setTextIsSelectable(false)

        // Requires an Activity context; errors from dialog.show are not caught here.
        val activity = context as Activity
        if (!activity.isFinishing && !activity.isDestroyed) {
            // When the Activity is finishing or destroyed, nothing is shown and dialog still
            // refers to the unshown instance.
            dialog.show()
        }
    }

    class Builder() {
        @set:JvmSynthetic var title: String? = null
        @set:JvmSynthetic var message: CharSequence? = null
        @set:JvmSynthetic var okLabel: String? = null
        /**
         * showClose, tintColor, action and close have no fluent setters and are assigned directly.
         */
        var showClose: Boolean = false
        var tintColor: Int = 0
        var action: ActionListener? = null
        var close: CloseListener? = null

        fun setOkLabel(confirmLabel: String) =
            apply { this.okLabel = confirmLabel }

        fun setMessage(message: CharSequence) =
            apply { this.message = message }

        fun setTitle(title: String) =
            apply { this.title = title }

        fun build() = SingleActionDialog(this)
    }

    interface ActionListener {
        fun onAction()
    }

    interface CloseListener {
        fun onClose()
    }
}
