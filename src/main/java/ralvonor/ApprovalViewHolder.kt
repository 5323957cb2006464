/*
 * Wraps a pending-application row binding and uses its root as the item view.
 */
package ralvonor

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPendingApplicationBinding

class ApprovalViewHolder(val binding: ItemPendingApplicationBinding) : RecyclerView.ViewHolder(binding.root){
    companion object {
        const val VIEW_TYPE = 0
    }
    }
