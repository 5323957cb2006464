/*
 * Holds a chat row's binding, a ChatMessageListener and the next callback that
 * ChatAutoLinkListener invokes with a clicked link's text.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.viewer.ImageViewerDialog
import com.knockknock.live.databinding.LayoutChatRowMeBinding

class MediaMessageViewHolder(
	val binding: LayoutChatRowMeBinding,
	val listener: ChatMessageListener,
	val next: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		const val viewType = 0
	}

	/**
	 * Null until a viewer is assigned; JvmField exposes it as a plain Java field.
	 */
	@JvmField var imageViewer: ImageViewerDialog<String>? = null
}
