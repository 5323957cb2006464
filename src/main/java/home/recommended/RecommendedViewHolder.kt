package home.recommended

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeaturedItemBinding

/**
 * A suggested user's tile; taps go to the listener with the tile's position.
 */
class RecommendedViewHolder(val binding: FeaturedItemBinding, val listener: SuggestionItemListener) :
    RecyclerView.ViewHolder(binding.root)
