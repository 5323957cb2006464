/*
 * Shows a list of RedPackageModel items as RecyclerView rows, one row per list element. Each row
 * is inflated from a fixed layout. Its three child views are checked and wrapped in a
 * CardRowBinding that the view holder keeps. Binding then fills those views from the item at that
 * position.
 */
package app.redpackage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardRowBinding
import com.knockknock.live.R
import app.util.media.ImageLoader
import sg.galreno.lib.streaming.model.RedPackageModel

class CustomConditionAdapter(val items: List<RedPackageModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_red_package_condition_custom, parent, false)
        // id reported when a required view is missing from the layout
        var missingId = R.id.imgCustomBean
        // Each successful lookup moves missingId to the next id before that id is checked, so the
        // exception names the first view the layout lacks; for example, if only
        // txtCustomDescription is absent, the error names that id.
        val imgCustomBean = ViewBindings.findChildViewById<ImageView>(view, R.id.imgCustomBean)
        if (imgCustomBean != null) {
            missingId = R.id.txtCustomBean
            val txtCustomBean = ViewBindings.findChildViewById<TextView>(view, R.id.txtCustomBean)
            if (txtCustomBean != null) {
                missingId = R.id.txtCustomDescription
                val txtCustomDescription =
                    ViewBindings.findChildViewById<TextView>(view, R.id.txtCustomDescription)
                if (txtCustomDescription != null) {
                    val binding = CardRowBinding(
                        view as ConstraintLayout,
                        imgCustomBean,
                        txtCustomBean,
                        txtCustomDescription,
                        2
                    )
                    return CustomConditionViewHolder(binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever returns CustomConditionViewHolder.
        with((holder as CustomConditionViewHolder).binding) {

            // The icon is a fixed drawable, so every row shows the same image whatever the item
            // holds.
            ImageLoader.loadGiftImage(
                primaryImage,
                R.drawable.bls_ic_diamond
            )

            // A null condition reads as empty, and the amount follows it directly with no
            // separator.
            primaryText.text = "${item.condition.orEmpty().plus(item.amountBean.toString())}"
            // Fills the countdown placeholder of the string resource with the item's
            // timeCountDown.
            secondaryText.text = holder.binding.secondaryText.context.getString(
                R.string.bls_red_package_term_conditions_count_down_holder,
                item.timeCountDown
            )
        }
    }

    class CustomConditionViewHolder(
        binding: CardRowBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val binding: CardRowBinding

        init {
            binding.let {
                this.binding = it;
            }
        }
    }
}
