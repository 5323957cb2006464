/*
 * Holds the binding for a main-page streams row and declares the callbacks for a view-all tap and
 * for a tap on one recent stream.
 */
package app.mainpage2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleListBinding
import sg.galreno.lib.streaming.model.StreamsRecentEntity

class MainPageStreamsViewHolder(
    val binding: SimpleListBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    interface MainPageStreamsListener {
        fun onViewAllClicked()
        fun onStreamClicked(entity: StreamsRecentEntity)
    }
}
