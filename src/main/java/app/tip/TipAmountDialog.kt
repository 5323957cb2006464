/*
 * Lets the user pick a tip amount and hands it on to be sent. newInstance stores the target and
 * the flags as arguments. onViewCreated shows the display name in the title, wires the amount,
 * close and confirm buttons, and observes the tip configs through a ResultObserver. talentConfigs
 * and selectedIndex are public so that other classes can set them; the spinner listener sets
 * selectedIndex and then calls updateSelectedAmount. amountText is held only while the view
 * exists.
 */
package app.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.dialog.ImmersiveDialogFragment
import app.observers.ResultObserver
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.talent.TalentConfigModel

/**
 * Picks a tip amount for a user or a post (arguments ARG_TIP_*); send hands it to TipConfirmDialog.
 * The amounts are the tipping configs that TipViewModel loads.
 */
class TipAmountDialog : ImmersiveDialogFragment() {
    companion object TippingCompanion {
        fun newInstance(userId: Int, tipType: Int, postId: Int, userName: String, displayName: String, isSharePost: Boolean) =
            TipAmountDialog().apply {
                // The keys are plain strings, and onViewCreated reads two of them back by the same
                // literals, so renaming one means changing both places.
                arguments = bundleOf("ARG_TIP_USER_ID" to userId, "ARG_TIP_TYPE" to tipType, "ARG_TIP_POST_ID" to postId,
                    "ARG_TIP_USERNAME" to userName, "ARG_TIP_DISPLAYNAME" to displayName, "ARG_IS_SHARE_POST" to isSharePost)
            }
    }

    @JvmField var talentConfigs: List<TalentConfigModel> = emptyList()
    /**
     * Starts at the first config; updateSelectedAmount tolerates an index with no config.
     */
    @JvmField var selectedIndex = 0
    val viewModel by viewModel<TipViewModel>()
    private var amountText: TextView? = null

    override fun getLayoutId(): Int = R.layout.dialog_tip_amount

    override fun shouldDim(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tip_amount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing display name leaves an empty name in the title.
        val name = arguments?.getString("ARG_TIP_DISPLAYNAME").orEmpty()
        view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.tip_amount_title, name)
        amountText = view.findViewById(R.id.tvAmount)
        amountText?.setOnClickListener(SelectTipClickListener(this, 1))
        view.findViewById<View>(R.id.btnClose).setOnClickListener(SelectTipClickListener(this, 0))
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener(
            ConfirmTipClickListener(this, arguments?.getBoolean("ARG_IS_SHARE_POST") == true))
        // Observed with the view lifecycle, so results stop arriving once the view is destroyed.
        viewModel.getTipConfigs().observe(viewLifecycleOwner, ResultObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a later updateSelectedAmount does nothing instead of writing to a
        // destroyed view.
        amountText = null
    }

    /** Shows the selected config's name, or nothing while the index has no config. */
    fun updateSelectedAmount() {
        // For example, selectedIndex 3 with two configs gives null, which leaves the label empty.
        amountText?.text = talentConfigs.getOrNull(selectedIndex)?.name
    }
}
