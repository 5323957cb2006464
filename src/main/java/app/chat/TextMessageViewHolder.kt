package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StreamControlsBinding
import app.viewer.ImageViewerDialog

/**
 * next receives the text of each tapped auto-link, via MessageAutoLinkListener.
 */
class TextMessageViewHolder(
	val binding: StreamControlsBinding,
	val next: (String) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		const val viewType = 0
	}

	var callback: ImageViewerDialog<String>? = null
}
