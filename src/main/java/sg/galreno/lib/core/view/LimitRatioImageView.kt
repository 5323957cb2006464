/*
 * Image view whose height is capped at width times ratioHeight / ratioWidth; both values are read
 * from XML and default to 1. When an estimated ratio is given through setEstimatedRatio, it stands
 * in for the measured height.
 */
package sg.galreno.lib.core.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.knockknock.live.R
import kotlin.math.min

class LimitRatioImageView : AppCompatImageView {
    private var ratioWidth: Float = 0.toFloat()
    private var ratioHeight: Float = 0.toFloat()

    private var estimatedRatio: Float = 0.toFloat()
    private var autoCropped = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitRatioImageView, 0, 0)
        ratioWidth = a.getFloat(1, 1.0f)
        ratioHeight = a.getFloat(0, 1.0f)
        a.recycle()

        measure(0, 0)
    }

    /**
     * Example: width 300, ratio 1:1 and estimated ratio 1.5 give estimatedHeight 450 and
     * actualHeight 300, so the view measures 300x300 and switches itself to CENTER_CROP. An
     * estimated ratio of 0.5 gives 300x150 and FIT_CENTER. A ratio of 0 or NaN falls back to the
     * superclass's measured height.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        val estimatedHeight =
            if (estimatedRatio == 0.0f || estimatedRatio.isNaN()) measuredHeight
            else (measuredWidth * estimatedRatio).toInt()

        val actualHeight = measuredWidth * ratioHeight / ratioWidth

        // Once CENTER_CROP is set from outside, every later pass uses the ratio height directly.
        // A crop chosen by the else branch below is decided again on each pass.
        if(scaleType == ImageView.ScaleType.CENTER_CROP && !autoCropped){
            setMeasuredDimension(width, actualHeight.toInt())
        }
        else{
            setMeasuredDimension(width, min(estimatedHeight.toInt(), actualHeight.toInt()))
            autoCropped = estimatedHeight > actualHeight
            scaleType = if(estimatedHeight > actualHeight) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        }


    }

    fun setEstimatedRatio(ratio: Float) {
        estimatedRatio = ratio
    }

}
