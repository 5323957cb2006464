/*
 * Masks a RecyclerView so its content fades out toward any of its four sides. Attributes read at
 * construction enable edges and set strip sizes. Size and padding changes mark edges dirty.
 * dispatchDraw rebuilds the shader of each dirty edge, draws the children into an offscreen layer,
 * and multiplies that layer by DST_IN gradient strips before restoring it. The view also asks its
 * parent not to intercept touches whenever its own intercept check runs.
 */
package sg.galreno.lib.streaming.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import sg.galreno.lib.streaming.R
import kotlin.math.min

class RecyclerViewFadingLayout : RecyclerView{

    /**
     * Both flag sets use the same bit values, so each fade edge lines up with its dirty flag. A
     * fades value of 5, for instance, enables top and left.
     */
    companion object {
        // Edges enabled through the fade attribute
        private const val FADE_EDGE_TOP = 1
        private const val FADE_EDGE_BOTTOM = 2
        private const val FADE_EDGE_LEFT = 4
        private const val FADE_EDGE_RIGHT = 8

        // Edges whose gradient has to be rebuilt before the next draw
        private const val FLAG_DIRTY_TOP = 1
        private const val FLAG_DIRTY_BOTTOM = 2
        private const val FLAG_DIRTY_LEFT = 4
        private const val FLAG_DIRTY_RIGHT = 8

        /**
         * fadeInColors rises from transparent to opaque along the gradient and serves top and
         * left; fadeOutColors is the reverse and serves bottom and right. Under DST_IN only their
         * alpha matters.
         */
        private val fadeInColors: IntArray
        private val fadeOutColors: IntArray

        init {
            fadeInColors = intArrayOf(Color.TRANSPARENT, Color.BLACK)
            fadeOutColors = intArrayOf(Color.BLACK, Color.TRANSPARENT)
        }
    }

    private var hasTopFade = false
    private var hasBottomFade = false
    private var hasLeftFade = false
    private var hasRightFade = false

    private var topFadeSize = 0
    private var bottomFadeSize = 0
    private var leftFadeSize = 0
    private var rightFadeSize = 0

    private lateinit var topFadePaint: Paint
    private lateinit var bottomFadePaint: Paint
    private lateinit var leftFadePaint: Paint
    private lateinit var rightFadePaint: Paint

    private lateinit var topFadeRect: Rect
    private lateinit var leftFadeRect: Rect
    private lateinit var bottomFadeRect: Rect
    private lateinit var rightFadeRect: Rect

    /**
     * Bitmask of FLAG_DIRTY_* bits. A set bit means that edge's rect and shader are stale; they
     * are rebuilt and the bit cleared on the next fading draw.
     */
    private var dirtyFlags = 0

    /**
     * Both constructors read attributes, which also creates the lateinit paints and rects that
     * dispatchDraw relies on.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        loadAttributes(attrs, defStyle)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val shouldFade = (
                hasTopFade ||
                        hasBottomFade ||
                        hasLeftFade ||
                        hasRightFade
                )
                && width != 0 && height != 0

        // Skips the layer when no edge fades or the view has no area. Dirty flags stay set until a
        // fading draw happens.
        if (visibility == GONE || !shouldFade) {
            super.dispatchDraw(canvas)
            return
        }

        // Fade height is capped at the view height. With a 160 px size and a height of 100, the
        // strip is (0, 0, width, 100), and alpha rises from 0 at y 0 to full at y 100.
        if (dirtyFlags and FLAG_DIRTY_TOP == FLAG_DIRTY_TOP) {
            dirtyFlags = dirtyFlags and FLAG_DIRTY_TOP.inv()
            val height = this.height
            val fadeHeight = min(topFadeSize, height)
            val topMargin = 0 + fadeHeight
            topFadeRect[0, 0, width] = topMargin
            val fadeFrom = 0f
            val fadeTo = topMargin.toFloat()
            val topFadeShader: Shader = LinearGradient(
                    fadeFrom,
                    fadeFrom,
                    fadeFrom,
                    fadeTo,
                    fadeInColors,
                    null,
                    Shader.TileMode.CLAMP
            )
            topFadePaint.shader = topFadeShader
        }
        // Works like the top edge but on the x axis, with the strip covering the full height.
        if (dirtyFlags and FLAG_DIRTY_LEFT == FLAG_DIRTY_LEFT) {
            dirtyFlags = dirtyFlags and FLAG_DIRTY_LEFT.inv()
            val width = this.width
            val fadeSize = min(leftFadeSize, width)
            val leftMargin = 0 + fadeSize
            val height = this.height
            leftFadeRect[0, 0, leftMargin] = height
            val fadeFrom = 0f
            val fadeTo = leftMargin.toFloat()
            val leftFadeShader: Shader = LinearGradient(
                    fadeFrom,
                    fadeFrom,
                    fadeTo,
                    fadeFrom,
                    fadeInColors,
                    null,
                    Shader.TileMode.CLAMP
            )
            leftFadePaint.shader = leftFadeShader
        }
        // The strip hugs the bottom edge. A height of 1000 and a size of 160 give the rect (0,
        // 840, width, 1000), opaque at y 840 and transparent at y 1000.
        if (dirtyFlags and FLAG_DIRTY_BOTTOM == FLAG_DIRTY_BOTTOM) {
            dirtyFlags = dirtyFlags and FLAG_DIRTY_BOTTOM.inv()
            val height = this.height
            val fadeSize = min(bottomFadeSize, height)
            val bottomMargin = height - fadeSize
            val bottom = bottomMargin + fadeSize
            bottomFadeRect[0, bottomMargin, width] = bottom
            val fadeFrom = 0f
            val fadeTo = bottomMargin.toFloat()
            val bottomFadeShader: Shader = LinearGradient(
                    fadeFrom,
                    fadeTo,
                    fadeFrom,
                    bottom.toFloat(),
                    fadeOutColors,
                    null,
                    Shader.TileMode.CLAMP
            )
            bottomFadePaint.shader = bottomFadeShader
        }
        // Mirrors the bottom edge on the x axis. A width of 500 and a size of 160 give a strip
        // from x 340 to 500.
        if (dirtyFlags and FLAG_DIRTY_RIGHT == FLAG_DIRTY_RIGHT) {
            dirtyFlags = dirtyFlags and FLAG_DIRTY_RIGHT.inv()
            val width = this.width
            val fadeSize = min(rightFadeSize, width)
            val rightMargin = width - fadeSize
            val right = rightMargin + fadeSize
            val height = this.height
            rightFadeRect[rightMargin, 0, right] = height
            val fadeFrom = 0f
            val fadeTo = rightMargin.toFloat()
            val rightFadeShader: Shader = LinearGradient(
                    fadeTo,
                    fadeFrom,
                    right.toFloat(),
                    fadeFrom,
                    fadeOutColors,
                    null,
                    Shader.TileMode.CLAMP
            )
            rightFadePaint.shader = rightFadeShader
        }

        // Draw the children into a layer so the DST_IN gradients mask their edges
        val sc = canvas.saveLayer(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                null,
                Canvas.ALL_SAVE_FLAG
        )
        // The children must be in the layer before the strips are drawn, because DST_IN only
        // scales alpha already present there.
        super.dispatchDraw(canvas)

        // Each enabled edge with a positive size is drawn. DST_IN keeps each layer pixel scaled by
        // the strip's alpha at that point.
        if (hasTopFade && topFadeSize > 0) {
            canvas.drawRect(
                    topFadeRect,
                    topFadePaint
            )
        }
        if (hasBottomFade && bottomFadeSize > 0) {
            canvas.drawRect(
                    bottomFadeRect,
                    bottomFadePaint
            )
        }
        if (hasLeftFade && leftFadeSize > 0) {
            canvas.drawRect(
                    leftFadeRect,
                    leftFadePaint
            )
        }
        if (hasRightFade && rightFadeSize > 0) {
            canvas.drawRect(
                    rightFadeRect,
                    rightFadePaint
            )
        }
        // Composites the masked layer back onto the canvas and pops the saveLayer.
        canvas.restoreToCount(sc)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The request is made on every intercept call, so an enclosing scrolling parent cannot
        // take over a gesture that reaches this view.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Runs before the draw that follows a resize, so the rebuilt shaders match the new dimensions.
     * The first layout counts as a change from 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each strip spans the full other dimension, so a change in either width or height
        // affects all four strips.
        if (w != oldw) {
            dirtyFlags = dirtyFlags or FLAG_DIRTY_LEFT
            dirtyFlags = dirtyFlags or FLAG_DIRTY_RIGHT
            dirtyFlags = dirtyFlags or FLAG_DIRTY_TOP
            dirtyFlags = dirtyFlags or FLAG_DIRTY_BOTTOM
        }
        if (h != oldh) {
            dirtyFlags = dirtyFlags or FLAG_DIRTY_TOP
            dirtyFlags = dirtyFlags or FLAG_DIRTY_BOTTOM
            dirtyFlags = dirtyFlags or FLAG_DIRTY_LEFT
            dirtyFlags = dirtyFlags or FLAG_DIRTY_RIGHT
        }
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        // The default strip size is 80 dp, for example 160 px at density 2.
        val defaultFadeSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics
        ).toInt()
        // With no attributes the sizes take the default, but no edge is enabled and no dirty flag
        // is set, so nothing fades.
        if (attrs != null) {
            val a = this.context.obtainStyledAttributes(
                attrs,
                R.styleable.RecyclerViewFadingLayout, defStyle, 0
            )
            // Bitmask of FADE_EDGE_* values. It is 0 when the attribute is absent, which disables
            // all fades.
            val fades = a.getInt(
                    1,
                    0
            )
            hasTopFade = fades and FADE_EDGE_TOP == FADE_EDGE_TOP
            hasBottomFade = fades and FADE_EDGE_BOTTOM == FADE_EDGE_BOTTOM
            hasLeftFade = fades and FADE_EDGE_LEFT == FADE_EDGE_LEFT
            hasRightFade = fades and FADE_EDGE_RIGHT == FADE_EDGE_RIGHT
            topFadeSize = a.getDimensionPixelSize(
                    5,
                    defaultFadeSize
            )
            bottomFadeSize = a.getDimensionPixelSize(
                    2,
                    defaultFadeSize
            )
            leftFadeSize = a.getDimensionPixelSize(
                    3,
                    defaultFadeSize
            )
            rightFadeSize = a.getDimensionPixelSize(
                    4,
                    defaultFadeSize
            )
            a.getFloat(
                    0,
                    0f
            )
            // Marks enabled edges dirty so their shaders are built on the first fading draw, even
            // if no size change arrives first.
            if (hasTopFade && topFadeSize > 0) {
                dirtyFlags = dirtyFlags or FLAG_DIRTY_TOP
            }
            if (hasLeftFade && leftFadeSize > 0) {
                dirtyFlags = dirtyFlags or FLAG_DIRTY_LEFT
            }
            if (hasBottomFade && bottomFadeSize > 0) {
                dirtyFlags = dirtyFlags or FLAG_DIRTY_BOTTOM
            }
            if (hasRightFade && rightFadeSize > 0) {
                dirtyFlags = dirtyFlags or FLAG_DIRTY_RIGHT
            }
            a.recycle()
        } else {
            topFadeSize = defaultFadeSize
            rightFadeSize = topFadeSize
            leftFadeSize = rightFadeSize
            bottomFadeSize = leftFadeSize
        }
        // One DST_IN mode object is shared by all four paints. Their shaders differ per edge and
        // are assigned in dispatchDraw.
        val fadePaintMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        topFadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        topFadePaint.xfermode = fadePaintMode
        bottomFadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bottomFadePaint.xfermode = fadePaintMode
        leftFadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        leftFadePaint.xfermode = fadePaintMode
        rightFadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        rightFadePaint.xfermode = fadePaintMode
        topFadeRect = Rect()
        leftFadeRect = Rect()
        bottomFadeRect = Rect()
        rightFadeRect = Rect()
    }

    /**
     * Only sides whose padding value changes are flagged. Their shaders are rebuilt on the next
     * fading draw.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (paddingLeft != left) {
            dirtyFlags = dirtyFlags or FLAG_DIRTY_LEFT
        }
        if (paddingTop != top) {
            dirtyFlags = dirtyFlags or FLAG_DIRTY_TOP
        }
        if (paddingRight != right) {
            dirtyFlags = dirtyFlags or FLAG_DIRTY_RIGHT
        }
        if (paddingBottom != bottom) {
            dirtyFlags = dirtyFlags or FLAG_DIRTY_BOTTOM
        }
        super.setPadding(left, top, right, bottom)
    }

}
