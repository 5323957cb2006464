/*
 * Holds a tipping-chat row's binding and its ChatMessageListener; the RecyclerView row view is the
 * binding root.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.databinding.LayoutTippingChatBinding

class ChatBannerViewHolder(
	val binding: LayoutTippingChatBinding,
	val listener: ChatMessageListener,
) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		const val viewType = 0
	}
}
