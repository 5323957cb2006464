/*
 * Holds a TalentItemBinding for one RecyclerView row, using the binding's root view as the row.
 */
package app.talent.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TalentItemBinding

class TalentViewHolder(
    val binding: TalentItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
