package app.feed

import android.view.View
import sg.galreno.lib.streaming.model.DailyMissionItemModel

/** A daily mission row's tap: the holder's listener gets the mission and the row's position. */
class ItemClickListener(
    private val item: DailyMissionItemModel,
    private val holder: DailyMissionViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) = holder.onItemClickListener.onItemAction(view, item, position)
}
