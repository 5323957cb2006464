/*
 * A RecyclerView that reports each finished touch gesture to a registered OnItemEventListener; its
 * video-size and surface lookups return null.
 */
package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import androidx.recyclerview.widget.RecyclerView
import welletro.OnItemEventListener

class LiveRoomCallContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    fun getVideoSizeRatio() : Pair<Int, Int>?{
        return null
    }

    fun getFirstSurfaceView() : SurfaceView? {
        return null
    }

    private var itemEventHandler: OnItemEventListener? = null

    fun setItemEventHandler(listener: OnItemEventListener) {
        itemEventHandler = listener
    }

    private fun setHostScreenSize(screenCount: Int) {

    }

    /**
     * super runs first so normal scrolling is unaffected; on ACTION_UP the listener, if set, gets
     * this view and null, and super's result is returned unchanged.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val isHandled = super.onTouchEvent(e)
        if (e != null && e.actionMasked == MotionEvent.ACTION_UP) {
            val self = this
            itemEventHandler?.onItemEvent(self, null)
        }
        return isHandled
    }
}
