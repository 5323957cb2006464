package app.broadcast

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.model.BroadcastModel

/** A row of the user's broadcast lists; its check box tells the callback when the row is checked or unchecked. */
class BroadcastViewHolder(itemView: View, @JvmField val callback: SelectionCallback) : RecyclerView.ViewHolder(itemView) {

    fun interface SelectionCallback {
        fun setItemSelected(checked: Boolean, item: BroadcastModel)
    }
}
