/*
 * Holds a FrameBinding and uses its root view as the row.
 */
package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameBinding

class PlaceholderViewHolder(val binding: FrameBinding) : RecyclerView.ViewHolder(binding.root)
