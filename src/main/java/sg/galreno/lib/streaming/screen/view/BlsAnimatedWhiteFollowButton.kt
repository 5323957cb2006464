/*
 * A white variant of the follow button: the parent constructor applies black text and its
 * background first, then this constructor replaces both with the white colour and white
 * background.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.knockknock.live.R

class BlsAnimatedWhiteFollowButton : BlsAnimatedFollowButton {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        setTextColor(ContextCompat.getColor(context, R.color.white))
        setBackgroundResource(R.drawable.btn_positive_white_corner_5)
    }
}
