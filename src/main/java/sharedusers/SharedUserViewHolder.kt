/*
 * Fills one shared-user row with avatar, display name and user name as a mention, shows the follow
 * button only for users other than the current one, and routes row and button taps to the
 * listener.
 */
package sharedusers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.databinding.ItemSharedUserBinding
import app.image.loadAvatar
import app.util.toMention
import sg.galreno.lib.streaming.model.SharedUserModel

class SharedUserViewHolder(private val binding: ItemSharedUserBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(currentUserId: Int, item: SharedUserModel, listener: SharedUserListener) {
        binding.imgAvatar.loadAvatar(item.userImage)
        binding.tvDisplayName.text = item.displayName
        binding.tvUserName.text = item.userName.toMention()
        // INVISIBLE rather than GONE keeps the button's space; the else branch sets VISIBLE again
        // because a recycled holder may have been hidden for the current user.
        if (currentUserId == item.userId) binding.btnFollow.visibility = View.INVISIBLE
        else {
            binding.btnFollow.visibility = View.VISIBLE
            binding.btnFollow.setFollowing(item.isFollow, true)
        }

        // Listeners are reset on every bind and read adapterPosition when tapped, so the position
        // reflects moves since binding and can be NO_POSITION while the row is being removed.
        binding.btnFollow.setOnClickListener {
            listener.onFollowClick(item, adapterPosition)
        }

        binding.root.setOnClickListener {
            listener.onProfileClick(item, adapterPosition)
        }
    }
}
