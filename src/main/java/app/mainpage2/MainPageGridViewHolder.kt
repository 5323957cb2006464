/*
 * Holds the binding for a main-page grid stream item and hands its root view to RecyclerView.
 */
package app.mainpage2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemStreamBinding

class MainPageGridViewHolder(val binding: ItemStreamBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
