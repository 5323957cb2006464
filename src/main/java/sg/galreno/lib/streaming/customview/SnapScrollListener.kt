package sg.galreno.lib.streaming.customview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports each scroll state change of a snapping list together with the adapter position of the
 * view [snapHelper] snaps to, or RecyclerView.NO_POSITION when there is none.
 */
class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val onSnap: (RecyclerView, Int, Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /** NOTIFY_ON_SCROLL reports every state change; NOTIFY_ON_SCROLL_STATE_IDLE only the idle state. */
    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager
        val snapView = layoutManager?.let { snapHelper.findSnapView(it) }
        val position = if (snapView != null) layoutManager.getPosition(snapView) else RecyclerView.NO_POSITION
        onSnap(recyclerView, newState, position)
    }
}
