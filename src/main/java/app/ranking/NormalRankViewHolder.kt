/*
 * Wraps a MixedLayoutBinding for RankAdapter rows, with the holder rooted at its constraintLayout.
 */
package app.ranking

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding

class NormalRankViewHolder constructor(val binding: MixedLayoutBinding) :
    RecyclerView.ViewHolder(binding.constraintLayout)
