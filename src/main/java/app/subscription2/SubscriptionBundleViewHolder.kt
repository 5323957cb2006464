/*
 * Wraps a bundle row's CardRowBinding, using its root as the item view.
 */
package app.subscription2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding

class SubscriptionBundleViewHolder(
    val binding: CardRowBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
