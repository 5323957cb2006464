/*
 * Holds one conversation row's binding and the listener that receives its clicks; the row view is
 * the binding root.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LiveRoomBinding2
import sg.galreno.lib.streaming.model.ConversationModel

class ConversationViewHolder(
	val binding: LiveRoomBinding2,
	val listener: ConversationClickListener,
) : RecyclerView.ViewHolder(binding.root) {

	interface ConversationClickListener {
		/**
		 * Receives the clicked view, the row's ConversationModel and the row's adapter position.
		 */
		fun onConversationClick(view: View, model: ConversationModel, position: Int)
	}

	companion object {
		const val viewType = 0
	}
}
