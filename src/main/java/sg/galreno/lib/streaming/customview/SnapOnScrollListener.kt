package sg.galreno.lib.streaming.customview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import bottomsheet.OnPositionSelectedListener

/**
 * Tells the listener the adapter position of the view the snap helper settles on, each time it
 * changes while the list scrolls.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnPositionSelectedListener
) : RecyclerView.OnScrollListener() {

    enum class Behavior { NOTIFY_ON_SCROLL }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior != Behavior.NOTIFY_ON_SCROLL) return
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.onPositionSelected(position)
        }
    }
}
