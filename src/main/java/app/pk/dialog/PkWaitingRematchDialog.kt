/*
 * Variant of the rematch dialog with the same layout, image and ten-second countdown, but both
 * buttons are hidden and the end of the countdown closes it without calling the listener.
 */
package app.pk.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.login2.gone
import com.google.android.material.button.MaterialButton
import androidx.core.os.bundleOf

class PkWaitingRematchDialog : PkRematchDialog() {

    companion object {
        fun newInstance2(resource:Int) = PkWaitingRematchDialog().apply {
            arguments = bundleOf("resource" to resource)
        }

        /**
         * Pending transactions run first so a just-committed show can be found; nothing happens
         * unless a dialog is registered under exactly this tag.
         */
        fun dismissByTag(fragmentManager: FragmentManager) {
            fragmentManager.executePendingTransactions()
            val dialog =
                fragmentManager.findFragmentByTag("PkWaitingRematchDialog") as? PkWaitingRematchDialog
            dialog?.dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.avatarImage as MaterialButton).gone()
        (binding!!.optionsButton as MaterialButton).gone()
    }

    override fun dismissAndNotify() {
        dismissAllowingStateLoss()
    }
}
