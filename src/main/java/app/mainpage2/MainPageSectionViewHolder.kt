/*
 * Holds the binding for a main-page section card and hands its root view to RecyclerView.
 */
package app.mainpage2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImageBinding

class MainPageSectionViewHolder(
    val binding: CardImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
