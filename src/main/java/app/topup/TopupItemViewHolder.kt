package app.topup

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding
import sg.galreno.lib.streaming.model.TopupItemModel

/**
 * The binding's constraintLayout is the item view; onItemClick is kept with it.
 */
class TopupItemViewHolder(val binding: MixedLayoutBinding, @JvmField val onItemClick: (TopupItemModel) -> Unit) :
    RecyclerView.ViewHolder(binding.constraintLayout) {
    companion object {
        /** MultiViewAdapter's view type of a top-up item (the other is its loading row). */
        const val ITEM_TYPE = 1
    }
}
