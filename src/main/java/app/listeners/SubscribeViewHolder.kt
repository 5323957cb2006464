/*
 * Holds a subscriber row's binding and the listener that its clicks go to.
 */
package app.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSubscriberBinding

class SubscribeViewHolder(
    val binding: ItemSubscriberBinding,
    @JvmField val listener: SubscribeListener
) : RecyclerView.ViewHolder(binding.root)
