package app.redpackage

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.ImmersiveDialogFragment
import com.knockknock.live.R

/**
 * Asks for the diamonds and the message of a custom red package. The amount must reach the
 * minimum given under ARG_PARAMS_MIN_DIAMOND; the callback then gets (amount, message).
 */
class RedPackageInputDialog : ImmersiveDialogFragment() {

    private var callback: ((Pair<Long, String>) -> Unit)? = null

    fun setCallback(callback: (Pair<Long, String>) -> Unit) {
        this.callback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_red_package_input

    override fun shouldDim(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val minDiamond = arguments?.getInt("ARG_PARAMS_MIN_DIAMOND") ?: 0
        view.findViewById<TextView>(R.id.txtRedPackageSender).text =
            getString(R.string.bls_red_package_input_title, arguments?.getString("ARG_PARAMS_NAME").orEmpty())
        val amount = view.findViewById<EditText>(R.id.edtRedPackageAmount)
        val error = view.findViewById<TextView>(R.id.txtRedPackageMin)
        error.text = getString(R.string.bls_red_package_input_min, minDiamond)
        view.findViewById<View>(R.id.btnRedPackageSend).setOnClickListener {
            val value = amount.text.toString().toLongOrNull()
            if (value == null || value < minDiamond) {
                error.setTextColor(0xFFD32F2F.toInt())
                return@setOnClickListener
            }
            val message = view.findViewById<EditText>(R.id.edtRedPackageMessage).text.toString()
            callback?.invoke(Pair(value, message))
            dismissAllowingStateLoss()
        }
    }
}
