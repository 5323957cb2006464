package app.chat

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixedLayoutBinding

/**
 * binding.first must be a RelativeLayout, or construction fails with a ClassCastException.
 */
class ChatBannerViewHolder(
	val binding: MixedLayoutBinding,
	val listener: ChatMessageListener,
) : RecyclerView.ViewHolder(binding.first as RelativeLayout) {

	companion object {
		const val viewType = 0
	}
}
