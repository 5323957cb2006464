package dice

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatDialogBinding
import com.knockknock.live.R

/**
 * A past dice round: the bet and the three dice. diceData[n - 1] is the picture of face n.
 */
class DiceViewHolder(val binding: ChatDialogBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val diceData = intArrayOf(
        R.drawable.bls_dice_1, R.drawable.bls_dice_2, R.drawable.bls_dice_3,
        R.drawable.bls_dice_4, R.drawable.bls_dice_5, R.drawable.bls_dice_6
    )
}
