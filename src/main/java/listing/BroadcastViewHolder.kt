/*
 * RecyclerView holder that keeps an item binding and an optional click listener, using the
 * binding's root as its item view.
 */
package listing

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AchievementBoardBinding

class BroadcastViewHolder(val binding: AchievementBoardBinding, val listener: BroadcastClickListener?) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
