/*
 * Shows a dimmed confirmation for a tip. onViewCreated copies the tip's user id, type, post id,
 * display name and selected talent config from the fragment arguments into public fields. It then
 * sets the title from the config name and display name. Last, it attaches a
 * TipConfirmClickListener that holds this dialog to the close button and another to the send
 * button. The Koin view model is created lazily, on the first read of viewModel.value.
 */
package app.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.ImmersiveDialogFragment
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import sg.galreno.lib.streaming.model.talent.TalentConfigModel

/**
 * Asks to confirm the tip that TipAmountDialog picked (arguments ARG_TIP_*, ARG_KOOKIE_SELECTED):
 * close drops it, send hands it to TipViewModel through TipConfirmClickListener.
 */
class TipConfirmDialog : ImmersiveDialogFragment() {
    companion object {
        /**
         * Used when arguments are null or lack a key, so an absent id reads as 0.
         */
        const val DEFAULT_VALUE = 0
    }

    /** The dialog's views; displayNameText is the send button, disabled while a tip is sent. */
    class Binding(@JvmField val root: View) {
        @JvmField val displayNameText: TextView = root.findViewById(R.id.btnConfirm)
    }

    /**
     * Assigned in onViewCreated; a read before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding
    @JvmField val viewModel: Lazy<TipViewModel> = koinViewModel<TipViewModel>()
    @JvmField var tipUserId = DEFAULT_VALUE
    @JvmField var tipType = DEFAULT_VALUE
    @JvmField var tipPostId = DEFAULT_VALUE
    @JvmField var tipDisplayName: String? = null
    @JvmField var selectedTalentConfig: TalentConfigModel? = null

    override fun getLayoutId(): Int = R.layout.dialog_tip_confirm

    override fun shouldDim(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tip_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        tipUserId = args?.getInt("ARG_TIP_USER_ID", DEFAULT_VALUE) ?: DEFAULT_VALUE
        tipType = args?.getInt("ARG_TIP_TYPE", DEFAULT_VALUE) ?: DEFAULT_VALUE
        tipPostId = args?.getInt("ARG_TIP_POST_ID", DEFAULT_VALUE) ?: DEFAULT_VALUE
        tipDisplayName = args?.getString("ARG_TIP_DISPLAYNAME")
        // as? gives null for a missing key or a value of another type, and the title then shows an
        // empty config name.
        @Suppress("DEPRECATION")
        selectedTalentConfig = args?.getSerializable("ARG_KOOKIE_SELECTED") as? TalentConfigModel
        binding = Binding(view)
        view.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.tip_confirm_message, selectedTalentConfig?.name.orEmpty(), tipDisplayName.orEmpty())
        // Each listener gets the dialog itself, so it can read the fields set above at click time;
        // 0 goes with the close button and 1 with the send button.
        view.findViewById<View>(R.id.btnClose).setOnClickListener(TipConfirmClickListener(this, 0))
        binding.displayNameText.setOnClickListener(TipConfirmClickListener(this, 1))
    }
}
