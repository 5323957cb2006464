/*
 * Holds one broadcast member row's binding and the listener that receives that member's change
 * events.
 */
package broadcast.editor

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding2

class BroadcastMemberViewHolder(
    val binding: MixedLayoutBinding2,
    val listener: MemberActionListener,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val ITEM_TYPE = 0
    }
}
