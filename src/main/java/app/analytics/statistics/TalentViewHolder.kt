/*
 * Keeps a talent statistic row's binding, whose constraintLayout is the item view that
 * RecyclerView recycles.
 */
package app.analytics.statistics

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LiveRoomBinding2

class TalentViewHolder(
    val binding: LiveRoomBinding2
) : RecyclerView.ViewHolder(binding.constraintLayout)
