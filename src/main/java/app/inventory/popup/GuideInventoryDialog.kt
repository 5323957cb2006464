/*
 * Shows an immersive, undimmed popup that lists numbered guide lines for one kind of inventory
 * item in a RecyclerView. onCreateView inflates the layout, verifies each required child and
 * builds the binding. onViewCreated reads ARG_INVENTORY_TYPE and ARG_ITEM_NAME from the arguments
 * and turns the matching string-array resource into InventoryItem.GuideItem entries. It hands
 * those entries to an InventoryAdapter that reports selections back to this fragment. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.inventory.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ImmersiveDialogFragment
import app.inventory.InventoryItem
import app.ui.binding.ChatDialogBinding
import callback.BadgeSelectionListener
import com.knockknock.live.R
import views.ViewFinder
import inflater.InventoryAdapter
import text.StringChecks
import sg.galreno.lib.streaming.model.inventory.InventoryData

class GuideInventoryDialog : ImmersiveDialogFragment(), BadgeSelectionListener {

    companion object {
        const val NONE = 0
    }

    /**
     * This is set in onCreateView and cleared in onDestroyView. onViewCreated dereferences it with
     * !!, so it depends on onCreateView having succeeded.
     */
    private var binding: ChatDialogBinding? = null

    override fun getLayoutId(): Int = R.layout.bls_dialog_guide_inventory_popup

    override fun shouldDim(): Boolean = false

    override fun getStyleResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so that it is in place when the base class's
        // onCreate runs.
        immersive = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bls_dialog_guide_inventory_popup, container, false)
        // Tracks which required child is currently being looked up, for the error message
        var missingId = R.id.btnClose
        val closeButton = ViewFinder.findChild(view, R.id.btnClose) as ImageButton?
        if (closeButton != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewFinder.findChild(view, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.txtTitle
                val titleText = ViewFinder.findChild(view, R.id.txtTitle) as TextView?
                if (titleText != null) {
                    missingId = R.id.viewContainer
                    val viewContainer = ViewFinder.findChild(view, R.id.viewContainer) as CardView?
                    if (viewContainer != null) {
                        // The binding is built only after all four children are found. The root
                        // cast throws if the layout's root is not a FrameLayout.
                        val newBinding = ChatDialogBinding(
                            view as FrameLayout,
                            closeButton,
                            recyclerView,
                            titleText,
                            viewContainer,
                        )
                        binding = newBinding
                        return newBinding.rootView
                    }
                }
            }
        }
        // The error names the first child that is missing. If recyclerView is absent, missingId
        // still equals R.id.recyclerView when the chain stops, so that resource name is reported.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The when branches below append to this list. It stays empty when the dialog has no
        // arguments, and the list then shows nothing.
        val items: ArrayList<InventoryItem> = ArrayList()

        arguments?.let { args ->
            val itemName = args.getString("ARG_ITEM_NAME", "")
            // ARG_ITEM_NAME falls back to an empty string, which counts as blank and selects the
            // placeholder text below. A missing type defaults to 1. Any value other than 0, 1, 4,
            // 5, 6 or 7 falls through to the else array.
            when (args.getInt("ARG_INVENTORY_TYPE", 1)) {
                0 -> {
                    // Each array entry becomes one GuideItem whose index is its 1-based position,
                    // so a three-entry array gives indexes 1, 2 and 3, appended in order. The item
                    // name is not used in this branch, in branch 1 or in the else branch.
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_badge)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = it,
                                    index = i + 1
                                )
                            )
                        }
                }

                7 -> {
                    // Only the first entry is replaced here. It is formatted from a separate
                    // string resource with the item name, or with "LF####" when the name is blank.
                    // Entries from the second onward keep their array text. Branches 6, 5 and 4
                    // follow the same pattern with their own resources.
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_live_frame)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = if (i == 0) getString(
                                        R.string.bls_label_setting_inventory_title_guide_live_frame_1,
                                        if (StringChecks.isBlankString(itemName)) "LF####" else itemName
                                    ) else it,
                                    index = i + 1,
                                )
                            )
                        }
                }

                6 -> {
                    // This branch uses the same first-entry substitution, with "PA####" as the
                    // fallback when the name is blank.
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_profile_entrance)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = if (i == 0) getString(
                                        R.string.bls_label_setting_inventory_title_guide_profile_entrance_1,
                                        if (StringChecks.isBlankString(itemName)) "PA####" else itemName,
                                    ) else it,
                                    index = i + 1,
                                )
                            )
                        }
                }

                5 -> {
                    // "#XXXXXX" is the fallback for a blank name here and in the font-colour
                    // branch below.
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_background_colour)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = if (i == 0) getString(
                                        R.string.bls_label_setting_inventory_title_guide_background_colour_1,
                                        if (StringChecks.isBlankString(itemName)) "#XXXXXX" else itemName
                                    ) else it,
                                    index = i + 1,
                                )
                            )
                        }
                }

                4 -> {
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_font_colour)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = if (i == 0) getString(
                                        R.string.bls_label_setting_inventory_title_guide_font_colour_1,
                                        if (StringChecks.isBlankString(itemName)) "#XXXXXX" else itemName
                                    ) else it,
                                    index = i + 1,
                                )
                            )
                        }
                }

                1 -> {
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_frame)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = it,
                                    index = i + 1
                                )
                            )
                        }
                }

                else -> {
                    // The else branch also serves types 2 and 3 and any unexpected value.
                    resources.getStringArray(R.array.bls_label_setting_inventory_title_guide_entrance_animation)
                        .mapIndexedTo(items) { i, it ->
                            InventoryItem.GuideItem(
                                InventoryData(
                                    name = it,
                                    index = i + 1,
                                )
                            )
                        }
                }
            }
        }

        binding!!.firstView.setOnClickListener {
            dismiss()
        }

        // This fragment is passed as the adapter's BadgeSelectionListener, so selections arrive in
        // onItemSelected.
        val adapter = InventoryAdapter(this)
        // Clearing first means the adapter holds exactly the items built above.
        adapter.items.clear()
        adapter.items.addAll(items)

        (binding!!.secondView as RecyclerView).apply {
            // secondView is cast to RecyclerView, and the cast throws if the view is another type.
            // LinearLayoutManager's default vertical orientation stacks the guide lines in one
            // column.
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(this.context)
        }
    }

    override fun onItemSelected(data: InventoryData) {
    }
}
