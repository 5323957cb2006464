package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager

abstract class ProgressFragment : ImmersiveDialogFragment() {
    /**
     * Created once per fragment. It is shown through childFragmentManager, so it is tied to this
     * fragment's lifecycle.
     */
    private val loadingDialog: LoadingDialogManager by lazy {
        LoadingDialogManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore the child manager has re-created the loading fragment; the new manager
        // takes it over, so hideLoading can dismiss it and showLoading does not stack a second one.
        loadingDialog.dialogFragment = childFragmentManager.findFragmentByTag(
            LoadingDialogManager.LoadingDialogFragment::class.java.name,
        ) as? LoadingDialogManager.LoadingDialogFragment
        loadingDialog.isShowing = loadingDialog.dialogFragment != null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A non-focusable window takes no key or input-method focus.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        )
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    fun showLoading() {
        // Without an attached context the child manager is unusable, so the call is skipped. Shows
        // no message and no close button.
        if (context != null) {
            loadingDialog.showLoading(
                childFragmentManager,
                false,
                null,
                null,
            )
        }
    }

    fun hideLoading() {
        loadingDialog.dismissLoading()
    }
}
