package app.click

import android.view.View
import event.EventViewHolder
import sg.galreno.lib.streaming.model.ClubModel

/** A tap on a club row hands its club to the row's select listener. */
class ClubItemClickListener(
    private val holder: EventViewHolder,
    private val item: ClubModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onClubSelected(item)
    }
}
