package dice

import androidx.recyclerview.widget.DiffUtil
import sg.galreno.lib.streaming.model.minigame.GameResultModel

/**
 * Dice rounds are the same row when their ids match, and unchanged when all their values match.
 */
class GameResultDiffCallback : DiffUtil.ItemCallback<GameResultModel>() {
    override fun areItemsTheSame(oldItem: GameResultModel, newItem: GameResultModel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: GameResultModel, newItem: GameResultModel) = oldItem == newItem
}
