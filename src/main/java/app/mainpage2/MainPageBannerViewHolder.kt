/*
 * Holds the binding for a main-page banner row and hands its root view to RecyclerView.
 */
package app.mainpage2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeaturedItemBinding

class MainPageBannerViewHolder(
    val binding: FeaturedItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
