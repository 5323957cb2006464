/*
 * Holds a MixedLayoutBinding and a ViewerClickListener for one viewer row, using the binding's
 * constraintLayout as the item view.
 */
package app.viewer

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding
import app.viewer.ViewerListAdapter.ViewerClickListener

class BindingViewHolder(
    val binding: MixedLayoutBinding,
    val listener: ViewerClickListener
) : RecyclerView.ViewHolder(binding.constraintLayout) {

    companion object {
        const val defaultType = 0
    }
}
