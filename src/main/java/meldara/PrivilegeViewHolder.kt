/*
 * Holds one privilege row's binding and the click callback that receives a position.
 */
package meldara

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding

class PrivilegeViewHolder(
    val binding: ItemBinding,
    @JvmField val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
