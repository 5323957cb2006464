/*
 * Shows and hides one loading overlay fragment at a time through a FragmentManager. showLoading
 * creates a LoadingDialogFragment, passes it the message settings and close callback, and shows it
 * with its class name as tag. isShowing turns true only after show succeeds, and it blocks further
 * calls until dismissLoading clears both the fragment and the flag. The fragment reads its fields
 * in onViewCreated, so they must be set before it is shown.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.knockknock.live.R
import app.logging3.Logger2

class LoadingDialogManager {

    var dialogFragment: LoadingDialogFragment? = null
    var isShowing: Boolean = false

    fun dismissLoading() {
        dialogFragment?.dismissAllowingStateLoss()
        dialogFragment?.onCloseCallback = null
        dialogFragment = null
        isShowing = false
    }

    fun showLoading(
        fm: FragmentManager,
        messageVisible: Boolean,
        message: String?,
        onCloseCallback: (() -> Unit)?,
    ) {
        // A second call while one is showing is ignored, even with different arguments.
        if (isShowing) return
        dialogFragment = LoadingDialogFragment().apply {
            this.messageVisible = messageVisible
            this.message = message
            this.onCloseCallback = onCloseCallback
        }
        // The class name is the tag; ProgressFragment.onCreate looks the fragment up by the same
        // name after a restore.
        val name = LoadingDialogFragment::class.java.name
        try {
            dialogFragment?.show(fm, name)
            isShowing = true
        }
        catch (e: IllegalStateException) {
            Logger2.logException(e)
        }
        catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    class LoadingDialogFragment : ImmersiveDialogFragment() {
        private var messageView: TextView? = null
        private var closeButton: ImageButton? = null
        var messageVisible: Boolean = false
        var message: String? = null
        var onCloseCallback: (() -> Unit)? = null

        /**
         * Returns 0 rather than null, so the base class writes 0 into windowAnimations instead of
         * keeping the zoom style.
         */
        override fun getStyleResId(): Int? = 0

        override fun dismiss() {
            onCloseCallback = null
            super.dismiss()
        }

        override fun dismissAllowingStateLoss() {
            onCloseCallback = null
            super.dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)
            dialog.window?.apply {
                setDimAmount(0f)
                // The window takes no input focus, and touches outside it pass to the windows
                // behind.
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                )
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Back presses and outside taps never close the overlay; only dismiss calls do.
            this.isCancelable = false
            return dialog
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            messageView = view.findViewById(R.id.txtMessage)
            closeButton = view.findViewById(R.id.ibCloseStream)
            val messageVisible = messageVisible
            var message = this.message
            messageView?.let { view ->
                if (message.isNullOrBlank()) {
                    message = view.context.getString(R.string.bls_message_loading)
                }
                view.text = message
                // INVISIBLE keeps the message's space in the layout while it is hidden.
                view.visibility = if (messageVisible) View.VISIBLE else View.INVISIBLE
            }
            // The button keeps the callback captured here; later changes to onCloseCallback don't
            // reach it.
            val close = onCloseCallback
            closeButton?.let { button ->
                button.visibility = if (close != null) View.VISIBLE else View.INVISIBLE
                button.setOnClickListener {
                    close?.invoke()
                }
            }
        }

        override fun getLayoutId() = R.layout.loading_dialog

        override fun shouldDim(): Boolean = false
    }
}
