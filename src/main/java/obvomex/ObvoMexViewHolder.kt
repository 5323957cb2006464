/*
 * Binds one ObvoMexModel into a FollowRowBinding row. A full bind runs when payloads are null or
 * empty, and sets the avatar, gold total, 1-based rank, a chat-styled display name and the follow
 * button. A later FOLLOW_STATUS_CHANGED payload redraws only the button. Clicks report
 * bindingAdapterPosition, read at click time, to ObvoMexCallback.
 */
package obvomex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatMessageStyler
import app.diff.ListItem
import app.format.formatDecimal
import app.ui.binding.FollowRowBinding
import app.image.loadAvatar
import sg.galreno.lib.streaming.model.ObvoMexModel
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import org.koin.core.component.KoinComponent

class ObvoMexViewHolder(
    val binding: FollowRowBinding,
    val ownerUserId: Int,
    allowFollow: Boolean,
    val callback: ObvoMexCallback,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Fetched from Koin on first use; NONE adds no locking, so it must be touched from one thread
     * only.
     */
    val chatHandler: Lazy<ChatMessageStyler> = lazy<ChatMessageStyler>(LazyThreadSafetyMode.NONE) {
        getKoin().get(ChatMessageStyler::class, null, null)
    }

    fun bind(item: ListItem, position: Int, payloads: List<Any>?) {
        // Unchecked cast: a ListItem that is not a ObvoMexModel throws ClassCastException.
        item as ObvoMexModel
        if (payloads == null || payloads.isEmpty()) {
            binding.imgAvatar.loadAvatar(item.userImage)
            binding.tvGoldCount.text = item.totalGoldSend.formatDecimal()
            updateFollowButton(item)
            // position is 0-based, so the first row shows 1.
            binding.tvOrder.text = (position + 1).toString()
            binding.root.setOnClickListener {
                callback.onObvoMexClick(bindingAdapterPosition, item)
            }
            // A throwaway message of type 17 carrying only the name (null becomes empty) and the
            // level is styled, and its styledMessage becomes the name text.
            val msg =
                ChatMessageModel(0, "", item.displayName ?: "", "", level = item.level, messageType = 17)
            chatHandler.value.styleMessage(msg)
            binding.tvDisplayName.text = msg.styledMessage
        }
        else {
            if (payloads.first() == ObvoMexAdapter.PayloadType.FOLLOW_STATUS_CHANGED) {
                updateFollowButton(item)
            }
        }
    }

    fun updateFollowButton(item: ObvoMexModel) {
        if (ownerUserId == item.userId) {
            // INVISIBLE keeps the button's space, so the owner's row lines up with the others.
            binding.btnFollow.visibility = View.INVISIBLE
        }
        else {
            binding.btnFollow.visibility = View.VISIBLE
            binding.btnFollow.setFollowing(item.isFollow == 1, true)
        }
        binding.btnFollow.setOnClickListener {
            callback.onUnfollowClick(bindingAdapterPosition, item)
        }
    }
}
