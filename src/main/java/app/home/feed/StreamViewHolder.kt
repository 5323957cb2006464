/*
 * Holds a stream row's ItemStreamBinding so FeedAdapter can reach its views.
 */
package app.home.feed

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemStreamBinding

class StreamViewHolder(val binding: ItemStreamBinding) : RecyclerView.ViewHolder(binding.root)
