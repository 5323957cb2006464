/*
 * A text button that shows a following or unfollow label and styles itself with padding, font,
 * colour and background in its constructor. setFollowing stores the state and changes the label
 * only when the state changes, unless force is true. The constructor sets firstAttached, so
 * onAttachedToWindow redraws the label only after setFirstAttached(false) has been called.
 */
package sg.galreno.lib.streaming.screen.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.knockknock.live.R
import util.DimensionUtils

open class BlsAnimatedFollowButton : AppCompatTextView {
    /**
     * Current follow state; updateText reads it to choose the label.
     */
    private var following = false

    private var textSize = 12f

    private var firstAttached = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (attrs != null) {
            val params: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.BlsAnimatedFollowButton, 0, 0
            )
            // The float at styleable index 1 replaces the default size of 12 only when the
            // attribute set provides it.
            textSize = params.getFloat(1, textSize)
            params.recycle()
        }
        setPadding(
            DimensionUtils.dpToPx(4),
            DimensionUtils.dpToPx(4),
            DimensionUtils.dpToPx(4),
            DimensionUtils.dpToPx(4)
        )
        gravity = Gravity.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.proxima)
        // TextView's float overload takes the size in scaled pixels.
        setTextSize(textSize)
        setTextColor(ContextCompat.getColor(context, R.color.blsColorBlack))
        setBackgroundResource(R.drawable.btn_positive_black_corner_5)

        // With this flag set, onAttachedToWindow skips the label refresh.
        firstAttached = true
    }

    fun updateText(state: Boolean) {
        val text =
            if (state) context.getString(R.string.bls_label_following) else context.getString(R.string.bls_label_unfollow)

        setText(text)
    }

    fun setFollowing(_following: Boolean, force: Boolean) {
        // With an unchanged state and no force, the call does nothing, so a repeated false never
        // rewrites the text.
        if (following == _following && !force) return
        following = _following

        updateText(following)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (firstAttached) return

        updateText(following)
    }

    fun setFirstAttached(firstAttached: Boolean) {
        this.firstAttached = firstAttached
    }
}
