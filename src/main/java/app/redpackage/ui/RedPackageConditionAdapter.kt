/*
 * Renders a mixed list for the red package conditions. RedPackageModel entries become single
 * condition rows, and any other entry is treated as a header that holds a nested list.
 * getItemViewType maps each entry to 0 or 1, onCreateViewHolder inflates the matching layout and
 * wraps its views in a binding, and onBindViewHolder fills that binding from the entry at the same
 * position. A header row hosts its own RecyclerView, driven by CustomConditionAdapter.
 */
package app.redpackage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardRowBinding
import app.ui.binding.MixedLayoutBinding2
import com.knockknock.live.R
import app.util.media.ImageLoader
import sg.galreno.lib.streaming.model.RedPackageModel
import sg.galreno.lib.streaming.model.SendType

class RedPackageConditionAdapter(val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For items [model, listOfModels, "x"] the types are [0, 1, 1]; a non-list entry such as "x"
     * still gets the header layout, but binding it does nothing.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is RedPackageModel -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // id reported when a required view is missing from the layout
        var missingId = R.id.imgRedPackage
        // Any type other than 1 takes the normal row layout, so type 0 lands here.
        if (viewType != 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_red_package_condition_normal, parent, false)
            val imgRedPackage = ViewBindings.findChildViewById<ImageView>(view, R.id.imgRedPackage)
            if (imgRedPackage != null) {
                missingId = R.id.txtNormalBean
                val txtNormalBean = ViewBindings.findChildViewById<TextView>(view, R.id.txtNormalBean)
                if (txtNormalBean != null) {
                    missingId = R.id.txtNormalDescription
                    val txtNormalDescription =
                        ViewBindings.findChildViewById<TextView>(view, R.id.txtNormalDescription)
                    if (txtNormalDescription != null) {
                        val binding = CardRowBinding(
                            view as ConstraintLayout,
                            imgRedPackage,
                            txtNormalBean,
                            txtNormalDescription,
                            3
                        )
                        return NormalConditionViewHolder(binding)
                    }
                }
            }
            // Reached only when a lookup failed, and missingId then holds the id of the first
            // absent view; the header branch below works the same way.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_red_package_condition_custom_header, parent, false)
            val imgRedPackage = ViewBindings.findChildViewById<ImageView>(view, R.id.imgRedPackage)
            if (imgRedPackage != null) {
                missingId = R.id.rcvItems
                val rcvItems = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcvItems)
                if (rcvItems != null) {
                    missingId = R.id.txtBean
                    val txtBean = ViewBindings.findChildViewById<TextView>(view, R.id.txtBean)
                    if (txtBean != null) {
                        // onBindViewHolder later reads this binding through firstView and
                        // secondView, casting them to ImageView and RecyclerView.
                        val binding = MixedLayoutBinding2(
                            view as ConstraintLayout,
                            imgRedPackage,
                            rcvItems,
                            txtBean
                        )
                        return HeaderViewHolder(binding)
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, then casts the entry
     * separately, so the holder and the entry at a position must agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NormalConditionViewHolder -> {
                // A position whose entry is not a RedPackageModel returns early and leaves
                // whatever the recycled views last showed.
                val item = items[position] as? RedPackageModel ?: return

                with(holder.binding) {
                    ImageLoader.loadGiftImage(
                        primaryImage,
                        R.drawable.bls_ic_red_package_simple
                    )

                    primaryText.text = item.amountBean.toString()
                    // Only SendType.GLOBAL picks the global wording, and every other send type
                    // falls to the local one; both format timeCountDown into the text.
                    secondaryText.text = if (item.sendType == SendType.GLOBAL) {
                        root.context.getString(
                            R.string.bls_red_package_term_conditions_global_holder,
                            item.timeCountDown
                        )
                    } else {
                        root.context.getString(
                            R.string.bls_red_package_term_conditions_local_holder,
                            item.timeCountDown
                        )
                    }
                }
            }

            is HeaderViewHolder -> {
                // Generic types are erased at runtime, so this cast only checks that the entry is
                // a List; the nested adapter uses its elements as RedPackageModel, so a list
                // holding any other element type fails only when a nested row binds.
                val item = items[position] as? List<RedPackageModel> ?: return

                with(holder.binding) {
                    // The header image is a fixed drawable. Below it, each bind gives the nested
                    // RecyclerView a new LinearLayoutManager and a new CustomConditionAdapter over
                    // this entry's list.
                    ImageLoader.loadGiftImage(
                        firstView as ImageView,
                        R.drawable.bls_ic_red_package_simple
                    )

                    (secondView as RecyclerView).layoutManager = LinearLayoutManager(holder.itemView.context)
                    (secondView as RecyclerView).adapter = CustomConditionAdapter(item)
                }
            }
        }
    }

    /**
     * Holder for view type 0, rooted at the binding's root.
     */
    class NormalConditionViewHolder(
        val binding: CardRowBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for view type 1, rooted at the binding's constraintLayout rather than a root
     * property.
     */
    class HeaderViewHolder(
        val binding: MixedLayoutBinding2
    ) : RecyclerView.ViewHolder(binding.constraintLayout)
}
