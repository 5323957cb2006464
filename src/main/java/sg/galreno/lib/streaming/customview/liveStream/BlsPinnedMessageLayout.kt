/*
 * A FrameLayout that holds a nullable listener of an empty Listener type and adds no layout,
 * drawing or input behaviour of its own.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlsPinnedMessageLayout : FrameLayout {
  var listeners: Listener? = null

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  interface Listener {
  }
}
