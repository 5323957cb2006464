package app.chat

import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.databinding.ItemChatMediaPreviewBinding

/**
 * Holds only the binding; the row's root view is the binding's root.
 */
class SimpleViewHolder(
	val binding: ItemChatMediaPreviewBinding,
) : RecyclerView.ViewHolder(binding.root)
