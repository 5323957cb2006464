/*
 * Holds a chat row's binding and the next callback that MessageAutoLinkListener invokes with a
 * clicked link's text.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.viewer.ImageViewerDialog
import com.knockknock.live.databinding.LayoutChatRowFriendBinding

class TextMessageViewHolder(
	val binding: LayoutChatRowFriendBinding,
	val next: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		const val viewType = 0
	}

	/**
	 * Null by default; no viewer exists until one is assigned.
	 */
	@JvmField var imageViewer: ImageViewerDialog<String>? = null
}
