/*
 * Holds the binding for one frame item, whose root becomes the item view.
 */
package app.video.player2

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.MixedLayoutBinding

class FrameViewHolder(val binding: MixedLayoutBinding) : RecyclerView.ViewHolder(binding.root)
