/*
 * RecyclerView holder that keeps a view binding and uses its root as the item view.
 */
package app.postpaid

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AchievementBoardBinding

class PostPaidViewHolder(val binding: AchievementBoardBinding) :
    RecyclerView.ViewHolder(
        binding.root
    )
