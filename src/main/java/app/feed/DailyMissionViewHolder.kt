/*
 * Holds one daily mission row's view binding plus the item listener; VIEW_TYPE 0 is the adapter
 * mode FeedAdapter compares against.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DailyMissionItemBinding
import app.ui.callbacks.ItemActionListener
import sg.galreno.lib.streaming.model.DailyMissionItemModel

class DailyMissionViewHolder(val binding: DailyMissionItemBinding, @JvmField val onItemClickListener: ItemActionListener<DailyMissionItemModel>) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
