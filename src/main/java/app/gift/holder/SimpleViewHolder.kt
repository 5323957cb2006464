/*
 * RecyclerView row holder that keeps a DealProductBinding, using its frameRoot view as the row.
 */
package app.gift.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DealProductBinding

class SimpleViewHolder(val binding: DealProductBinding) : RecyclerView.ViewHolder(binding.frameRoot)
