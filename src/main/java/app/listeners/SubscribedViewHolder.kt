/*
 * Holds a subscribed row's binding and the unsubscribe listener that its clicks go to.
 */
package app.listeners

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSubscriberBinding

class SubscribedViewHolder(
    val binding: ItemSubscriberBinding,
    @JvmField val listener: UnsubscribeListener
) : RecyclerView.ViewHolder(binding.root)
