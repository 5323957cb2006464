/*
 * RecyclerView row holder that keeps a ChatDialogBinding and uses its root view as the row.
 */
package app.gift.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatDialogBinding

class DiceResultViewHolder(val binding: ChatDialogBinding): RecyclerView.ViewHolder(binding.root)
