/*
 * Animates a decorative frame around a FrameTextView. On the first setListener call with a
 * laid-out view, it cuts frameSourceBitmap into a grid of size-by-size cells (corners, edge lines
 * and glow tiles), stretches the edge lines to fit between the corners, and allocates two
 * view-sized ARGB layers. An AnimatorSet then runs four value animators one after another.
 * drawFrame paints corners and repeated glow tiles according to stage and the per-side progress
 * fields. Edge strips are composited on overlayBitmap through an SRC_IN paint before that overlay
 * goes onto the view canvas. reset sets cleared so drawing stops until the next setListener, and
 * onAnimationEnd hands control back to the stored callback.
 */
package frame.decor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.animation.AccelerateDecelerateInterpolator
import sg.galreno.lib.streaming.customview.chat.FrameTextView
import util.Spacing

/**
 * Listens to its own AnimatorSet; cornerRadius reaches the superclass as scale, and trBar is
 * always passed as true.
 */
class FrameCornerEffect(
    frameView: FrameTextView,
    cornerRadius: Float
) : BitmapFrameOverlay(
    frameView,
    trBar = true,
    scale = cornerRadius
),
    Animator.AnimatorListener {

    /**
     * Edge strips are stretched copies of the source's line cells, built once in setListener and
     * sized to fit between two corners.
     */
    var topStrip: Bitmap? = null
    var leftStrip: Bitmap? = null
    var bottomStrip: Bitmap? = null
    var rightStrip: Bitmap? = null
    /**
     * Single-cell glow tiles repeated along each edge in drawFrame; like the strips and corners,
     * they stay null until setListener has sliced a non-null frameSourceBitmap.
     */
    var topGlow: Bitmap? = null
    var leftGlow: Bitmap? = null
    var bottomGlow: Bitmap? = null
    var rightGlow: Bitmap? = null
    var topLeftCorner: Bitmap? = null
    var topRightCorner: Bitmap? = null
    var bottomRightCorner: Bitmap? = null
    var bottomLeftCorner: Bitmap? = null
    /**
     * View-sized layer that is cleared on every setListener and reset; drawFrame copies it onto
     * the overlay before the strips.
     */
    var frameBitmap: Bitmap? = null
    /**
     * Never cleared inside drawFrame, so whatever earlier frames drew on it stays until reset
     * clears it.
     */
    var overlayBitmap: Bitmap? = null
    var overlayCanvas: Canvas? = null
    var frameCanvas: Canvas? = null

    /**
     * SRC_IN keeps a strip's pixels only where overlayBitmap already has alpha, so each strip
     * takes the shape of what lies under it.
     */
    var fillPaint: Paint? = null
    var strokePaint: Paint? = null
    /**
     * Visible parts grow with stage: 1 adds the top-left corner and top glow, 2 the top-right
     * corner and right glow, 3 the bottom-right corner and bottom glow, and 4 the left glow; the
     * bottom-left corner needs exactly 4.
     */
    var stage = 0
    /**
     * Set by reset so drawFrame stops after the superclass draw; only setListener sets it back to
     * false.
     */
    var cleared = false
    var animationEndListener: (() -> Unit)? = null
    /**
     * True from setListener until the set ends or reset runs; setListener checks it to decide
     * whether to cancel a previous set.
     */
    var animating = false
    /**
     * Each fraction is multiplied by the tile slots on its edge and truncated, so 0.5 over 5 slots
     * draws 2 tiles.
     */
    var topProgress = 0f
    var bottomProgress = 0f
    var rightProgress = 0f
    var leftProgress = 0f
    /** The side being drawn: 1 top, 2 right, 3 bottom, 4 left. */
    var drawingSide = 0
    /**
     * Kept across calls, so later setListener calls restart the same set instead of building a new
     * one.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Stays false while the view has zero size or frameSourceBitmap is null, so slicing is retried
     * on the next setListener.
     */
    var initialized = false
    var frameSourceBitmap: Bitmap? = null
    /**
     * Recomputed from the matching progress field on each drawFrame that reaches that edge's
     * stage.
     */
    var topCount = 1
    var bottomCount = 1
    var rightCount = 1
    var leftCount = 1

    override fun drawFrame(canvas: Canvas) {
        super.drawFrame(canvas)
        // The superclass draw always runs; everything below is skipped after reset until
        // setListener runs again.
        if (cleared) {
            return
        }
        // Copying frameBitmap first gives the SRC_IN strips a destination to clip against.
        frameBitmap?.let {
            overlayCanvas?.drawBitmap(it, 0f, 0f, null)
        }
        topStrip?.let { bitmap ->
            fillPaint?.let { paint ->
                overlayCanvas?.drawBitmap(
                    bitmap,
                    (topLeftCorner?.width ?: 0).toFloat(),
                    0f,
                    paint
                )
            }
        }
        rightStrip?.let { bitmap ->
            fillPaint?.let { paint ->
                overlayCanvas?.drawBitmap(
                    bitmap,
                    (frameView.width.toFloat() - bitmap.width),
                    (topRightCorner?.height ?: 0).toFloat(),
                    paint
                )
            }
        }
        // The bottom strip ends where the bottom-right corner begins: a 600-wide view with a
        // 400-wide strip and a 100-wide corner gives x = 600 - 400 - 100 = 100.
        bottomStrip?.let { bitmap ->
            fillPaint?.let { paint ->
                overlayCanvas?.drawBitmap(
                    bitmap,
                    (frameView.width.toFloat() - bitmap.width) - (bottomRightCorner?.width
                        ?: 0).toFloat(),
                    (frameView.height.toFloat() - bitmap.height),
                    paint
                )
            }
        }
        leftStrip?.let { bitmap ->
            fillPaint?.let { paint ->
                overlayCanvas?.drawBitmap(
                    bitmap,
                    0f,
                    (frameView.height.toFloat() - bitmap.height) - (bottomLeftCorner?.height
                        ?: 0).toFloat(),
                    paint
                )
            }
        }
        // Corners go straight onto the view canvas, so SRC_IN clipping does not apply to them.
        if (stage >= 1) {
            topLeftCorner?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
        }
        if (stage >= 2) {
            topRightCorner?.let {
                canvas.drawBitmap(it, (frameView.width.toFloat()) - it.width, 0f, null)
            }
        }
        if (stage >= 3) {
            bottomRightCorner?.let {
                canvas.drawBitmap(
                    it,
                    (frameView.width.toFloat()) - it.width,
                    (frameView.height.toFloat()) - it.height,
                    null
                )
            }
        }
        if (stage == 4) {
            bottomLeftCorner?.let {
                canvas.drawBitmap(it, 0f, (frameView.height.toFloat()) - it.height, null)
            }
        }
        // The overlay is drawn after the corners, so strips cover the corners wherever the two
        // overlap.
        overlayBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        // Number of glow tiles that fit along each edge, at least one
        val hAvailable = width - borderSize * 2 - 10
        val hStep = borderSize + 10
        var gw = hAvailable / hStep
        if (gw == 0) {
            gw = 1
        }
        val vAvailable = height - borderSize * 2 - 6
        val vStep = borderSize + 3
        var gh = vAvailable / vStep
        if (gh == 0) {
            gh = 1
        }
        val hSpacing = Spacing.fit(
            hStep,
            gw,
            hAvailable,
            gw
        )
        val vSpacing = Spacing.fit(
            vStep,
            gh,
            vAvailable,
            gh
        )
        // The same 10- and 3-pixel margins used in the steps are added back to the fitted spacing.
        val hGap = hSpacing + 10
        val vGap = vSpacing + 3
        val glowInset = (borderSize + 5).toFloat()
        if (stage >= 1) {
            topGlow?.let { bitmap ->
                // Draw top edge glow bitmaps
                topCount = (topProgress * gw).toInt()
                for (i in 0 until topCount) {
                    val step = borderSize + hGap
                    canvas.drawBitmap(
                        bitmap,
                        step / 2f + (i * step + glowInset) - borderSize / 2f,
                        0f,
                        null
                    )
                }
                // Superclass tiles covered by this stage are erased and set to null, which happens
                // only when topGlow exists; later draws find null and skip them.
                topLeftTile?.eraseColor(Color.TRANSPARENT)
                topLeftTile = null
            }
        }
        if (stage >= 2) {
            // Puts the right glow column one borderSize in from the right edge, starting 3 pixels
            // below the top border.
            val ADJ_START_X = (width - borderSize).toFloat()
            val ADJ_START_Y = (borderSize + 3).toFloat()
            rightGlow?.let { bitmap ->
                rightCount = (rightProgress * gh).toInt()
                for (i in 0 until rightCount) {
                    val step = borderSize + vGap
                    canvas.drawBitmap(
                        bitmap,
                        ADJ_START_X,
                        step / 2f + (i * step + ADJ_START_Y) - borderSize / 2f,
                        null
                    )
                }
                topRightTile?.eraseColor(Color.TRANSPARENT)
                topRightTile = null
                topEdgeTile?.eraseColor(Color.TRANSPARENT)
                topEdgeTile = null
                topEdgeInnerTile?.eraseColor(Color.TRANSPARENT)
                topEdgeInnerTile = null
            }
        }
        if (stage >= 3) {
            val ADJ_START_X = (width - borderSize).toFloat()
            val ADJ_START_Y = (height - borderSize).toFloat()
            // Draw bottom edge glow bitmaps
            bottomGlow?.let { bitmap ->
                bottomCount = (bottomProgress * gw).toInt()
                // Counting down places tiles leftward from the right edge: with width 200,
                // borderSize 20 and step 50, i = 1 gives x = 25 + 180 - 50 - 10 = 145, and i = 2
                // gives 95. A bottomCount of 0 draws none.
                for (i in bottomCount downTo 1) {
                    val step = borderSize + hGap
                    canvas.drawBitmap(
                        bitmap,
                        step / 2f + (ADJ_START_X - i * step) - borderSize / 2f,
                        ADJ_START_Y,
                        null
                    )
                }
                bottomRightTile?.eraseColor(Color.TRANSPARENT)
                bottomRightTile = null
                rightEdgeTile?.eraseColor(Color.TRANSPARENT)
                rightEdgeTile = null
                rightEdgeInnerTile?.eraseColor(Color.TRANSPARENT)
                rightEdgeInnerTile = null
            }
        }
        if (stage >= 4) {
            val ADJ_START_Y = (borderSize + 3).toFloat()
            leftGlow?.let { bitmap ->
                leftCount = (leftProgress * gh).toInt()
                // The left column uses the same y positions as the right column, so both sides
                // line up.
                for (i in 0 until leftCount) {
                    val step = borderSize + vGap
                    canvas.drawBitmap(
                        bitmap,
                        0f,
                        step / 2f + (i * step + ADJ_START_Y) - borderSize / 2f,
                        null
                    )
                }
                // The last stage drops the remaining superclass tiles, including centerTile.
                bottomLeftTile?.eraseColor(Color.TRANSPARENT)
                bottomLeftTile = null
                bottomEdgeTile?.eraseColor(Color.TRANSPARENT)
                bottomEdgeTile = null
                bottomEdgeInnerTile?.eraseColor(Color.TRANSPARENT)
                bottomEdgeInnerTile = null
                leftEdgeTile?.eraseColor(Color.TRANSPARENT)
                leftEdgeTile = null
                centerTile?.eraseColor(Color.TRANSPARENT)
                centerTile = null
            }
        }
    }

    /**
     * Clears both layers and hands sourceBitmap to sliceTiles, then invalidates the view. The
     * animator set is not cancelled here, so it can still reach onAnimationEnd later.
     */
    override fun reset() {
        cleared = true

        frameCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        overlayCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        sourceBitmap?.let {
            sliceTiles(it)
        }
        frameView.invalidate()
        animating = false
    }

    override fun setListener(
        listener: () -> Unit
    ) {
        // Cancelling a running set makes Android call onAnimationEnd on its listeners, this object
        // included, before removeAllListeners drops them. That fires the previous callback and
        // clears animating, which is why animating is set afterwards.
        if (animating || animatorSet != null) {
            animatorSet?.cancel()
            animatorSet?.removeAllListeners()
        }
        cleared = false
        animating = true
        if (!initialized
            && frameView.width != 0
            && frameView.height != 0
        ) {
            frameSourceBitmap?.let { bitmap ->
                val size = bitmap.width / 4
                topLeftCorner =
                    Bitmap.createBitmap(bitmap, 0, 0, size, size)
                val bit1Start = bitmap.width - size
                topRightCorner = Bitmap.createBitmap(
                    bitmap,
                    bit1Start,
                    0,
                    size,
                    size
                )

                bottomRightCorner = Bitmap.createBitmap(
                    bitmap,
                    bit1Start,
                    bit1Start,
                    size,
                    size
                )
                bottomLeftCorner = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bit1Start,
                    size,
                    size
                )
                // In the 400-pixel example, the line cells sit next to the corners: top at
                // (100,0), right at (300,100), bottom at (100,300) and left at (0,100).
                val topLine =
                    Bitmap.createBitmap(bitmap, size, 0, size, size)
                val rightLine =
                    Bitmap.createBitmap(
                        bitmap,
                        bit1Start,
                        size,
                        size,
                        size
                    )
                val bottomLine =
                    Bitmap.createBitmap(bitmap, size, bit1Start, size, size)
                val leftLine = Bitmap.createBitmap(bitmap, 0, size, size, size)
                // A 600x300 view with 100-pixel corners gives top and bottom strips 400 wide, a
                // left strip 100 high and a right strip 101 high. A view no bigger than its two
                // corners yields a size of zero or less, which createScaledBitmap rejects with an
                // exception.
                val topLineWidth =
                    frameView.width - (topLeftCorner?.width ?: 0) - (topRightCorner?.width
                        ?: 0)
                topStrip = Bitmap.createScaledBitmap(topLine, topLineWidth, topLine.height, true)

                val rightLineHeight =
                    frameView.height - (topRightCorner?.height
                        ?: 0) - (bottomRightCorner?.height ?: 0) + 1

                rightStrip = Bitmap.createScaledBitmap(
                    rightLine, rightLine.width,
                    rightLineHeight, true
                )

                val bottomLineWidth =
                    frameView.width - (bottomLeftCorner?.width ?: 0) - (bottomRightCorner?.width
                        ?: 0)
                bottomStrip =
                    Bitmap.createScaledBitmap(
                        bottomLine,
                        bottomLineWidth,
                        bottomLine.height,
                        true
                    )
                val leftLineHeight =
                    frameView.height - (topLeftCorner?.height ?: 0) - (bottomLeftCorner?.height
                        ?: 0)
                leftStrip =
                    Bitmap.createScaledBitmap(leftLine, leftLine.width, leftLineHeight, true)
                // Glows come from the inner 2x2 block: left at (100,100), top at (200,100), right
                // at (200,200) and bottom at (100,200).
                leftGlow = Bitmap.createBitmap(bitmap, size, size, size, size)
                topGlow = Bitmap.createBitmap(bitmap, size * 2, size, size, size)
                rightGlow =
                    Bitmap.createBitmap(bitmap, size * 2, size * 2, size, size)
                bottomGlow = Bitmap.createBitmap(
                    bitmap, size, size * 2, size, size
                )
                // Layers and strips match the view size at this call; because initialized stays
                // true, later size changes do not rebuild them.
                frameBitmap =
                    Bitmap.createBitmap(frameView.width, frameView.height, Bitmap.Config.ARGB_8888)
                frameCanvas = Canvas(frameBitmap!!)
                frameCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                overlayBitmap =
                    Bitmap.createBitmap(frameView.width, frameView.height, Bitmap.Config.ARGB_8888)
                overlayCanvas = Canvas(overlayBitmap!!)

                fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    isDither = true
                }
                strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    strokeWidth = size.toFloat()
                }
                // Set inside the let, so a null source leaves initialization pending.
                initialized = true
            }
        }
        this.animationEndListener = listener

        frameCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // An existing set lost this listener in removeAllListeners above, so the listener is
        // re-added before the restart.
        animatorSet?.let {
            it.addListener(this)
            it.start()
        } ?: run {

            // The animators play one after another, each after a 50 ms delay, lasting 500, 100,
            // 500 and 100 ms (about 1400 ms in all). Their CornerAnimationListener values run in
            // the order 2, 0, 3, 1.
            animatorSet = AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()
                addListener(this@FrameCornerEffect)
                val topLeftCornerScale = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 500
                    startDelay = 50
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(
                        CornerAnimationListener(
                            this@FrameCornerEffect,
                            2
                        )
                    )
                }
                val topLeftLineScale = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 100
                    startDelay = 50
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(
                        CornerAnimationListener(
                            this@FrameCornerEffect,
                            0
                        )
                    )
                }
                val topRightCornerScale = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 500
                    startDelay = 50
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(
                        CornerAnimationListener(
                            this@FrameCornerEffect,
                            3
                        )
                    )
                }
                val topRightScaleLine = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 100
                    startDelay = 50
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(
                        CornerAnimationListener(
                            this@FrameCornerEffect,
                            1
                        )
                    )
                }
                playSequentially(
                    *arrayOf<Animator>(
                        topLeftCornerScale,
                        topLeftLineScale,
                        topRightCornerScale,
                        topRightScaleLine,
                    )
                )
                start()
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * Registered on the set rather than its children, so it fires once after the last animator
     * finishes or after a cancel.
     */
    override fun onAnimationEnd(animator: Animator) {
        animating = false
        animationEndListener?.invoke()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
