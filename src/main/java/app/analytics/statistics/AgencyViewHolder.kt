/*
 * Keeps an agency statistic row's binding, whose root view is the item view that RecyclerView
 * recycles.
 */
package app.analytics.statistics

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AchievementBoardBinding

class AgencyViewHolder(
    val binding: AchievementBoardBinding
) : RecyclerView.ViewHolder(binding.root)
