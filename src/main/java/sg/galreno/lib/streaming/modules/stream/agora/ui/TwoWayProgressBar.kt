/*
 * Splits its width between leftValue and rightValue, with an animated indicator marking the split.
 * init reads drawable and size attributes and inflates the layout; onFinishInflate sizes the
 * indicator and both backgrounds and loads their drawables. Callers set the two values, then call
 * updateIndicatorPosition and updateRightWrapperWidth, which compute from current widths;
 * onSizeChanged reruns both on every resize.
 */
package sg.galreno.lib.streaming.modules.stream.agora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.knockknock.live.R
import app.image.loadGiftImage

class TwoWayProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var ivIndicator: ImageView
    private lateinit var ivBackgroundLeft: ImageView
    private lateinit var ivBackgroundRightWrapper: FrameLayout
    private lateinit var ivBackgroundRight: ImageView

    @DrawableRes private var swingsResId: Int = R.drawable.bls_animated_pk_swings
    @DrawableRes private var leftBgResId: Int = R.drawable.twpb_bg_progress_bar_left
    @DrawableRes private var rightBgResId: Int = R.drawable.twpb_bg_progress_bar_right
    /**
     * FILL_PARENT (-1) and WRAP_CONTENT (-2) also serve as getDimensionPixelSize defaults, so an
     * unset attribute leaves a layout-params constant.
     */
    private var backgroundWidth: Int = ViewGroup.LayoutParams.FILL_PARENT
    private var backgroundHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var indicatorWidth: Int = 40
    private var indicatorHeight: Int = 58

    var leftValue = 0
    var rightValue = 0

    init {
        // Indices follow the attribute order of R.styleable.TwoWayProgressBar.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TwoWayProgressBar, 0, 0)

        swingsResId  = a.getResourceId(3, swingsResId)
        leftBgResId  = a.getResourceId(5,  leftBgResId)
        rightBgResId = a.getResourceId(6, rightBgResId)
        indicatorWidth  = a.getDimensionPixelSize(4,  indicatorWidth)
        indicatorHeight = a.getDimensionPixelSize(2, indicatorHeight)
        backgroundWidth  = a.getDimensionPixelSize(1,  backgroundWidth)
        backgroundHeight = a.getDimensionPixelSize(0, backgroundHeight)

        a.recycle()

        LayoutInflater.from(context).inflate(R.layout.twpb_layout_two_way_progress_bar, this, true)
    }

    /**
     * Bar width 400 and indicator 40 give maxOffset 360; leftValue 30 and rightValue 10 give
     * progress 0.25, rightOffset 90 and a wrapper 90 + 20 = 110 pixels wide. Zero totals use 0.5.
     */
    fun updateRightWrapperWidth() {
        val indicatorW = ivIndicator.width
        val maxOffset = width - indicatorW
        val total = leftValue + rightValue
        // Both sides empty: keep the split in the middle
        val progress = if (total == 0) 0.5f else rightValue.toFloat() / total
        val rightOffset = (progress * maxOffset).toInt()
        val wrapperWidth = rightOffset + indicatorW / 2
        ivBackgroundRightWrapper.layoutParams.width = wrapperWidth
        // Posted so a later layout pass picks up the width, not one that may be running when
        // called from onSizeChanged.
        post { requestLayout() }
    }

    /**
     * Shifts the indicator by (left share - 0.5) of the free width: with the numbers above, 0.25
     * of 360 is a 90-pixel margin; equal or zero values give 0, and the range is -180 to +180.
     */
    fun updateIndicatorPosition() {
        val indicatorW = ivIndicator.width
        val maxOffset = width - indicatorW
        val total = leftValue + rightValue
        val progress = if (total == 0) 0.5f else leftValue.toFloat() / total
        val leftOffset = ((progress - 0.5f) * maxOffset).toInt()

        val lp = ivIndicator.layoutParams as LayoutParams
        lp.setMargins(leftOffset, 0, 0, 0)
        // Reassigning layoutParams requests a new layout, so the margin takes effect.
        ivIndicator.layoutParams = lp
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        ivIndicator             = findViewById(R.id.ivIndicator)
        ivBackgroundLeft        = findViewById(R.id.ivBackgroundLeft)
        ivBackgroundRightWrapper = findViewById(R.id.ivBackgroundRightWrapper)
        ivBackgroundRight       = findViewById(R.id.ivBackgroundRight)

        ivIndicator.layoutParams.width  = indicatorWidth
        ivIndicator.layoutParams.height = indicatorHeight
        ivIndicator.loadGiftImage(resId = swingsResId)

        ivBackgroundLeft.layoutParams.width  = backgroundWidth
        ivBackgroundLeft.layoutParams.height = backgroundHeight
        ivBackgroundLeft.loadGiftImage(resId = leftBgResId, placeHolder = R.drawable.twpb_bg_progress_bar_left)

        ivBackgroundRight.layoutParams.width  = backgroundWidth
        ivBackgroundRight.layoutParams.height = backgroundHeight
        ivBackgroundRight.loadGiftImage(resId = rightBgResId, placeHolder = R.drawable.twpb_bg_progress_bar_right)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateIndicatorPosition()
        // The right image keeps the full bar width; only its wrapper's width follows the values.
        ivBackgroundRight.layoutParams.width = width
        ivBackgroundRight.requestLayout()
        updateRightWrapperWidth()
    }
}
