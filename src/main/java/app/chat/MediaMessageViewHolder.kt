package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.binding.AnnouncementJackpotBinding
import app.viewer.ImageViewerDialog

/**
 * next receives tapped auto-link text via ChatAutoLinkListener; listener receives message clicks.
 */
class MediaMessageViewHolder(
	val binding: AnnouncementJackpotBinding,
	val listener: ChatMessageListener,
	val next: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		const val viewType = 0
	}

	var callback: ImageViewerDialog<String>? = null
}
