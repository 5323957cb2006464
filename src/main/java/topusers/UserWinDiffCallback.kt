/*
 * Lets the list diff treat entries with the same userId as the same row, and redraws that row only
 * when the models are not equal.
 */
package topusers

import androidx.recyclerview.widget.DiffUtil
import sg.galreno.lib.streaming.model.minigame.UserWinModel

class UserWinDiffCallback : DiffUtil.ItemCallback<UserWinModel>() {
    override fun areItemsTheSame(oldItem: UserWinModel, newItem: UserWinModel): Boolean {
        return oldItem.userId == newItem.userId
    }

    override fun areContentsTheSame(oldItem: UserWinModel, newItem: UserWinModel): Boolean {
        return oldItem == newItem
    }
}
