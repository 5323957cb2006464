package sg.galreno.lib.streaming.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar whose range may start below zero (min is set from the item's range). The change
 * listener is set through listener.
 */
class NegativeSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    val minValue: Int
        get() = min

    var listener: OnSeekBarChangeListener? = null
        set(value) {
            field = value
            setOnSeekBarChangeListener(value)
        }
}
