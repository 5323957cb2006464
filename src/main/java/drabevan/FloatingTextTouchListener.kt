package drabevan

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import sg.galreno.lib.streaming.customview.liveStream.BlsFloatingTextPad
import sg.galreno.lib.streaming.model.chat.FloatingTextModel
import sg.galreno.lib.streaming.model.chat.Position
import util.DimensionUtils

/**
 * Drags the floating title while the pad allows it (mLiveTitleDraggable): the title follows the
 * finger inside the pad, and on release its place goes to the pad's listener as a fraction of the
 * padded area, as showTitleDialog reports a new title.
 */
class FloatingTextTouchListener(private val pad: BlsFloatingTextPad) : View.OnTouchListener {
    private var offsetX = 0
    private var offsetY = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!pad.mLiveTitleDraggable) return false
        val params = view.layoutParams as FrameLayout.LayoutParams
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                offsetX = event.rawX.toInt() - params.leftMargin
                offsetY = event.rawY.toInt() - params.topMargin
            }
            MotionEvent.ACTION_MOVE ->
                pad.floatingTextPosition = pad.placeView(view, event.rawX.toInt() - offsetX, event.rawY.toInt() - offsetY)
            MotionEvent.ACTION_UP -> pad.onStickyPositionChangedListener?.onStickyPositionChanged(
                FloatingTextModel(
                    0, "", "", (view as TextView).text.toString(),
                    DimensionUtils.toHexColor(pad.currentLiveTitleColor),
                    Position(
                        x = pad.floatingTextPosition.x.toFloat() / pad.parentWidthExcludePadding,
                        y = pad.floatingTextPosition.y.toFloat() / pad.parentHeightExcludePadding
                    )
                )
            )
        }
        return true
    }
}
