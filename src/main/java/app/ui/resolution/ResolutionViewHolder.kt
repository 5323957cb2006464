package app.ui.resolution

import androidx.recyclerview.widget.RecyclerView
import app.stream.VideoResolutionSelection
import app.ui.binding.LinearImageTextBinding

/**
 * binding.root becomes this holder's item view.
 */
class ResolutionViewHolder(
    val binding: LinearImageTextBinding,
    @JvmField val listener: ResolutionClickListener
) : RecyclerView.ViewHolder(binding.root) {

    interface ResolutionClickListener {
        /**
         * Callback lắng nghe sự kiện người dùng click một resolution option
         *
         * @param[resolution] Option tương ứng với resolution mà người dùng click
         * @param[position] Vị trí của option resolution này
         */
        fun onResolutionClicked(resolution: VideoResolutionSelection, position: Int)
    }
}
