/*
 * Holds a suggestion row's binding and its click listener, and uses the binding's first view, cast
 * to CardView, as the item view.
 */
package garlario

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding
import home.recommended.SuggestionItemListener

class GarlaRioViewHolder(
    val binding : MixedLayoutBinding,
    val callback: SuggestionItemListener
) : RecyclerView.ViewHolder(binding.first as CardView) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
