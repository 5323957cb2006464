/*
 * RecyclerView holder that keeps an item binding and a required click listener, using the
 * binding's root as its item view.
 */
package listing

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding2

class ConversationViewHolder(val binding: MixedLayoutBinding2, val listener: ConversationClickListener) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
