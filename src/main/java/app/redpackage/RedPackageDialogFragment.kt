/*
 * Shows the sender's name and the minimum from the arguments, then passes the send button and both
 * input fields to a ClickDispatcher through an EditPanelBinding whose other slots stay null. The
 * dialog holds no input state itself, and the dispatcher gets this fragment as its owner.
 */
package app.redpackage

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ImmersiveDialogFragment
import app.talent.ClickDispatcher
import app.ui.binding.EditPanelBinding
import com.knockknock.live.R

/**
 * Asks for the diamonds and the message of a custom red package. The amount must reach
 * [minimumDiamond], given under ARG_PARAMS_MIN_DIAMOND; [onConfirm] then gets (amount, message).
 */
class RedPackageDialogFragment : ImmersiveDialogFragment() {

    /**
     * Holds DEFAULT_AMOUNT until onViewCreated reads the arguments.
     */
    @JvmField var minimumDiamond: Int = DEFAULT_AMOUNT

    @JvmField var onConfirm: ((Pair<Int, String>) -> Unit)? = null

    /**
     * This does the same as assigning onConfirm, and a later call replaces the earlier callback.
     */
    fun setCallback(callback: (Pair<Int, String>) -> Unit) {
        onConfirm = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_red_package_input

    override fun shouldDim(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt gives 0 for a missing key, so a missing minimum and missing arguments both
        // end at 0, the same as DEFAULT_AMOUNT.
        minimumDiamond = arguments?.getInt("ARG_PARAMS_MIN_DIAMOND") ?: DEFAULT_AMOUNT
        view.findViewById<TextView>(R.id.txtRedPackageSender).text =
            getString(R.string.bls_red_package_input_title, arguments?.getString("ARG_PARAMS_NAME").orEmpty())
        // This must come after the read above, or the text would show the default instead of the
        // passed minimum.
        view.findViewById<TextView>(R.id.txtRedPackageMin).text = getString(R.string.bls_red_package_input_min, minimumDiamond)
        // The amount is labelThree and the message inputFieldOne, as ClickDispatcher reads them.
        val binding = EditPanelBinding(
            view.findViewById<ConstraintLayout>(R.id.redPackageRoot), null,
            view.findViewById<AppCompatButton>(R.id.btnRedPackageSend),
            view.findViewById<EditText>(R.id.edtRedPackageAmount), view.findViewById<EditText>(R.id.edtRedPackageMessage),
            null, null, null, null, null, null, null, null, null, null, null, null
        )
        (binding.labelTwo as View).setOnClickListener(ClickDispatcher(binding, this))
    }

    companion object {
        const val DEFAULT_AMOUNT = 0
    }
}
