package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatDialogBinding

/**
 * Holds only the binding; the row's root view is the binding's root.
 */
class SimpleViewHolder(
	private val binding: ChatDialogBinding,
) : RecyclerView.ViewHolder(binding.root)
