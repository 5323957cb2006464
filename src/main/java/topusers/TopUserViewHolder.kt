/*
 * Holds a row's MixedLayoutBinding2, with its root as the item view, together with the click
 * callback that the adapter calls when the row is tapped.
 */
package topusers

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding2
import sg.galreno.lib.streaming.model.minigame.UserWinModel

class TopUserViewHolder(val binding: MixedLayoutBinding2, val onItemClick: (UserWinModel) -> Unit) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
