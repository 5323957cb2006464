/*
 * Shows a dimmed, immersive confirmation popup for a list of inventory ids and hands that list
 * back through InventorySelectionListener. onCreateView inflates the layout, checks each required
 * child and builds the binding. onViewCreated then reads ARG_INVENTORY_IDS and wires the buttons:
 * the btnCancel view passes inventoryIds to the listener and dismisses, while btnOk and btnClose
 * only dismiss.
 */
package app.inventory.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.knockknock.live.R
import app.dialog.ImmersiveDialogFragment
import app.ui.binding.AchievementBoardBinding
import views.ViewFinder

class ConfirmInventoryDialog : ImmersiveDialogFragment() {

    companion object {
        const val NONE = 0
    }

    private var binding: AchievementBoardBinding? = null
    /**
     * onViewCreated overwrites this whenever arguments exist, and a missing key gives an empty
     * list. A directly assigned value survives only when the dialog has no arguments.
     */
    @JvmField var inventoryIds: ArrayList<Int> = ArrayList()
    /**
     * This is a plain field rather than an argument, so it stays null unless the caller assigns
     * it. The click handler then skips the callback.
     */
    @JvmField var listener: InventorySelectionListener? = null

    override fun getLayoutId(): Int = R.layout.bls_dialog_confirm_inventory_popup

    override fun shouldDim(): Boolean = true

    override fun getStyleResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so that it is already in place when the base
        // class's onCreate runs.
        immersive = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bls_dialog_confirm_inventory_popup, container, false)
        // Tracks which required child is currently being looked up, for the error message
        var missingId = R.id.btnCancel
        val cancelButton = ViewFinder.findChild(view, R.id.btnCancel) as TextView?
        if (cancelButton != null) {
            missingId = R.id.btnClose
            val closeButton = ViewFinder.findChild(view, R.id.btnClose) as ImageButton?
            if (closeButton != null) {
                missingId = R.id.btnOk
                val okButton = ViewFinder.findChild(view, R.id.btnOk) as TextView?
                if (okButton != null) {
                    missingId = R.id.txtMessage
                    val messageText = ViewFinder.findChild(view, R.id.txtMessage) as TextView?
                    if (messageText != null) {
                        missingId = R.id.viewContainer
                        val viewContainer = ViewFinder.findChild(view, R.id.viewContainer) as CardView?
                        if (viewContainer != null) {
                            val newBinding = AchievementBoardBinding(
                                view as ConstraintLayout,
                                cancelButton,
                                closeButton,
                                okButton,
                                messageText,
                                viewContainer,
                            )
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        // missingId holds the first child that was not found. For example, a layout lacking btnOk
        // reports that id's resource name even though btnCancel and btnClose were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so no views are held after destruction. The binding!! calls in
        // onViewCreated rely on onCreateView having set it first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            inventoryIds =
                args.getIntegerArrayList("ARG_INVENTORY_IDS") ?: ArrayList()
        }

        binding!!.cancelButton.setOnClickListener {
            listener?.onInventoryIdsSelected(inventoryIds)
            dismiss()
        }

        binding!!.okButton.setOnClickListener {
            dismiss()
        }

        binding!!.closeButton.setOnClickListener {
            dismiss()
        }
    }
}
