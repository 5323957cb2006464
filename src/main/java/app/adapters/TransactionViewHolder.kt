/*
 * Row holder for the transactions list that keeps the row's binding and the callbacks its views
 * report to.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GiftDialogBinding

class TransactionViewHolder(val binding: GiftDialogBinding, val listener: TransactionCallbacks) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
