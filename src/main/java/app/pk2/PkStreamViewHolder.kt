/*
 * Holds one PK stream row's binding with the listener a tap is reported to; PkStreamFragment
 * implements that listener.
 */
package app.pk2

import androidx.recyclerview.widget.RecyclerView
import app.binding.AnnouncementJackpotBinding
import sg.galreno.lib.streaming.model.StreamsRecentEntity

class PkStreamViewHolder(
    val binding: AnnouncementJackpotBinding,
    val listener: OnStreamClickListener
) :
    RecyclerView.ViewHolder(binding.root) {

    interface OnStreamClickListener {
        fun onStreamClick(streamInfo: StreamsRecentEntity)
    }
}
