/*
 * Lets the user erase a copy of an image with finger strokes so that an effect bitmap drawn
 * underneath shows through, and keeps undo snapshots of the result. setupBitmaps must run after
 * layout to scale the image into the view and build the overlay, and setEffectBitmap then supplies
 * the layer beneath. Touches build a path that onDraw cuts into the overlay through overlayCanvas.
 * drawState carries work from touch handling to the next onDraw: 2 takes the first snapshot, 3
 * erases, 4 erases and snapshots, and each draw ends at 1. Each of these steps is mirrored onto a
 * linked CensorEffectRenderView, and releaseBitmaps frees the bitmaps of both views.
 */
package sg.galreno.klive.screen.postscreen.effectPlayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.postplayer.listeners.ItemMetrics
import app.postplayer.listeners.ToggleListener

class CensorEffectEditorView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(ctx, attrs, defStyleAttr) {
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    private var scaledBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    private var isMosaic: Boolean = false

    /**
     * Painting with alpha 0 under SRC_OUT leaves the destination with zero alpha wherever the
     * stroke lands, so it erases the overlay instead of drawing on it; the 140 px width matches
     * the 70 px radius of the end circles.
     */
    private var pathPaint = Paint().apply {
        isFocusable = true
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        isAntiAlias = true
        strokeWidth = 70f * 2
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * Uses the same erasing mode with the default fill style, so each circle punches a round cap
     * at the stroke's start and at its latest point.
     */
    private var circlePaint = Paint().apply {
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        isAntiAlias = true
        strokeWidth = 70f * 2
    }

    /**
     * Letterbox offsets of the scaled image inside the view; each setupBitmaps branch sets only
     * one of them.
     */
    private var offsetX = 0F
    private var offsetY = 0F

    var strokePath: Path = Path()
    var firstPoint: ItemMetrics? = null
    var secondPoint: ItemMetrics? = null

    /**
     * Overlay snapshots, oldest first; the first one is the untouched baseline taken on the first
     * draw in state 2.
     */
    private val undoHistory = mutableListOf<Bitmap>()
    private val redoHistory = mutableListOf<Bitmap>()
    private var overlayCanvas: Canvas? = null

    var canUndo = false
    var canRedo = false
    private var callback: ToggleListener? = null

    /**
     * 2 before the first draw, 3 while a stroke is pending, 4 when a lifted stroke must be
     * committed, 1 when idle.
     */
    var drawState = 2
    private var renderView: CensorEffectRenderView? = null

    /**
     * The listener is told on every addition whether any change sits above the baseline; canUndo
     * is set from the same test but is never cleared here.
     */
    private fun addSnapshot(bitmap: Bitmap) {
        undoHistory.add(bitmap)
        callback?.onLoadingChanged(undoHistory.size > 1)
        if (undoHistory.size > 1) { // ready + one change
            canUndo = true
        }
    }

    /**
     * Recycles every bitmap held by both views, histories included, and drops the link to the
     * render view, so later setupBitmaps or touch calls leave it alone until setRenderView is
     * called again. Drawing a recycled bitmap fails, so call this only once neither view will draw
     * again.
     */
    fun releaseBitmaps() {
        redoHistory.forEach {
            it.recycle()
        }
        redoHistory.clear()
        undoHistory.forEach {
            it.recycle()
        }
        undoHistory.clear()

        renderView?.redoHistory?.forEach {
            it.recycle()
        }
        renderView?.redoHistory?.clear()
        renderView?.undoHistory?.forEach {
            it.recycle()
        }
        renderView?.undoHistory?.clear()
        renderView?.scaledBitmap?.recycle()
        renderView?.scaledBitmap = null
        renderView?.backgroundBitmap?.recycle()
        renderView?.backgroundBitmap = null
        renderView?.overlayBitmap?.recycle()
        renderView?.overlayBitmap = null
        renderView?.resultBitmap?.recycle()
        renderView?.resultBitmap = null
        renderView = null

        scaledBitmap?.recycle()
        scaledBitmap = null
        backgroundBitmap?.recycle()
        backgroundBitmap = null
        overlayBitmap?.recycle()
        overlayBitmap = null
        resultBitmap?.recycle()
        resultBitmap = null
    }

    /**
     * Needs both views laid out, because bitmaps are created at their width and height and a zero
     * size makes createBitmap throw. The render view is set up first at its own size, and it also
     * records resultWidth and resultHeight, the image rectangle that getResult crops to.
     */
    fun setupBitmaps(reference: Bitmap, overlayRef: Bitmap?, hasChanges: Boolean, mosaic: Boolean) {
        val renderView = this.renderView
        if (renderView != null) {
            renderView.mosaicMode = mosaic
            val aspectRatio = reference.height.toFloat() / reference.width.toFloat()
            // Tall images fit the view height, the rest fit the view width
            if (reference.height >= reference.width && !(aspectRatio < 1.3333334f)) {
                // Example: a 600x1000 reference in a 1080x1500 view gives width 1500*600/1000 =
                // 900 and offsetX (1080-900)/2 = 90.
                val width = (renderView.height.toFloat() * reference.width.toFloat() / reference.height.toFloat()).toInt()
                renderView.offsetX = ((renderView.width - width).toFloat() / 2).toInt().toFloat()
                renderView.scaledBitmap = Bitmap.createScaledBitmap(reference, width, renderView.height, false)
                renderView.resultWidth = width
                renderView.resultHeight = renderView.height
            } else {
                // Example: a 1000x1000 reference in a 1080x1500 view gives height 1080 and offsetY
                // 210; a 900x1000 image (ratio 1.11) also lands here even though it is taller than
                // wide.
                val height = (renderView.width.toFloat() * reference.height.toFloat() / reference.width.toFloat()).toInt()
                renderView.offsetY = ((renderView.height - height).toFloat() / 2).toInt().toFloat()
                renderView.scaledBitmap = Bitmap.createScaledBitmap(reference, renderView.width, height, false)
                renderView.resultWidth = renderView.width
                renderView.resultHeight = height
            }

            renderView.overlayBitmap = Bitmap.createBitmap(renderView.width, renderView.height, Bitmap.Config.ARGB_8888)
            val tmpCanvas = Canvas().apply {
                setBitmap(renderView.overlayBitmap)
            }

            // A saved overlay is stretched over the whole view and drawn at the origin, so it is
            // expected to cover the full view area. Without one, the overlay starts as the image
            // itself at its offset, so nothing is erased yet.
            if (overlayRef != null) {
                val overlayOriginal = overlayRef
                val overlayScaled = Bitmap.createScaledBitmap(overlayOriginal, tmpCanvas.width, tmpCanvas.height, false)
                tmpCanvas.drawBitmap(overlayScaled, 0F, 0F, null)
            } else {
                tmpCanvas.drawBitmap(renderView.scaledBitmap!!, renderView.offsetX, renderView.offsetY, null)
            }

            renderView.overlayCanvas = tmpCanvas
        }

        this.isMosaic = mosaic
        val aspectRatio = reference.height.toFloat() / reference.width.toFloat()
        // Same fit rule as above, applied to this view's own size.
        if (reference.height >= reference.width && !(aspectRatio < 1.3333334f)) {
            val width = (this.height.toFloat() * reference.width.toFloat() / reference.height.toFloat()).toInt()
            offsetX = ((this.width - width).toFloat() / 2).toInt().toFloat()
            scaledBitmap = Bitmap.createScaledBitmap(reference, width, this.height, false)
        } else {
            val height = (this.width.toFloat() * reference.height.toFloat() / reference.width.toFloat()).toInt()
            offsetY = ((this.height - height).toFloat() / 2).toInt().toFloat()
            scaledBitmap = Bitmap.createScaledBitmap(reference, this.width, height, false)
        }

        overlayBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        // Both flags copy hasChanges; they are not derived from the histories, which may be empty
        // at this point.
        canUndo = hasChanges
        canRedo = hasChanges
        val tmpCanvas = Canvas().apply {
            setBitmap(overlayBitmap)
        }

        if (overlayRef != null) {
            val overlayOriginal = overlayRef
            val overlayScaled = Bitmap.createScaledBitmap(overlayOriginal, tmpCanvas.width, tmpCanvas.height, false)
            tmpCanvas.drawBitmap(overlayScaled, 0F, 0F, null)
        } else {
            tmpCanvas.drawBitmap(scaledBitmap!!, offsetX, offsetY, null)
        }

        overlayCanvas = tmpCanvas
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The effect layer goes first, so it shows only where the overlay above it has been
        // erased.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap!!, offsetX, offsetY, null)
        }
        // States 3 and 4 paint the pending stroke onto the overlay
        if (drawState == 3 ||
            drawState == 4
        ) {
            // The whole path since ACTION_DOWN is redrawn on every frame; erasing pixels that are
            // already cleared changes nothing, so only the new segments have an effect.
            if (firstPoint != null) {
                overlayCanvas?.drawCircle(firstPoint!!.startX, firstPoint!!.startY, 70f, circlePaint)
            }
            if (secondPoint != null) {
                overlayCanvas?.drawCircle(
                    secondPoint!!.startX,
                    secondPoint!!.startY,
                    70f,
                    circlePaint
                )
            }
            overlayCanvas?.drawPath(strokePath, pathPaint)
        }
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
            // Baseline snapshot, taken only while the history is empty and drawState is still 2,
            // which holds only before the first draw finishes.
            if (drawState == 2 && undoHistory.isEmpty()) {
                addSnapshot(Bitmap.createBitmap(overlayBitmap!!))
            }
            // State 4 stores the overlay as a new undo snapshot, keeping at most 10
            if (drawState == 4) {
                // Example: with 10 snapshots stored, the oldest is recycled and removed before the
                // new one is added, leaving 10.
                if (undoHistory.size >= 10) {
                    undoHistory.firstOrNull()?.recycle()

                    undoHistory.removeFirst()
                }
                addSnapshot(Bitmap.createBitmap(overlayBitmap!!))
                // A new stroke discards any redo branch.
                redoHistory.clear()
                callback?.onRefreshingChanged(false)
            }
        }
        // Resetting to 1 stops later redraws, such as the one triggered by setEffectBitmap, from
        // committing the same stroke again.
        drawState = 1

        super.onDraw(canvas)
    }

    /** The effect shown where the overlay is erased, scaled like the image; the render view gets it too. */
    fun setEffectBitmap(effect: Bitmap) {
        // Does nothing here until setupBitmaps has created scaledBitmap; the effect is resized to
        // exactly the displayed image size, so drawing it at the same offset lines it up with the
        // image.
        scaledBitmap?.let { backgroundBitmap = Bitmap.createScaledBitmap(effect, it.width, it.height, true) }
        renderView?.let { view ->
            view.scaledBitmap?.let { view.backgroundBitmap = Bitmap.createScaledBitmap(effect, it.width, it.height, true) }
            view.invalidate()
        }
        invalidate()
    }

    /**
     * A finger stroke erases the overlay along its path (drawState 3 while moving, 4 when lifted);
     * the render view repeats it scaled by its brushScale.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other actions, such as cancel or extra pointers, return false without changing state or
        // redrawing.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each stroke starts a fresh path; firstPoint stays at the touch-down point for
                // the start cap.
                strokePath.reset()
                strokePath.moveTo(event.x, event.y)
                firstPoint = ItemMetrics().apply { startX = event.x; startY = event.y }
                secondPoint = null
                drawState = 3
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                strokePath.lineTo(event.x, event.y)
                // secondPoint follows the latest position, so the end cap tracks the finger.
                secondPoint = ItemMetrics().apply { startX = event.x; startY = event.y }
                drawState = if (event.actionMasked == MotionEvent.ACTION_UP) 4 else 3
            }
            else -> return false
        }
        renderView?.let { view ->
            val scale = view.brushScale
            // The path is copied before scaling so that the editor's own path keeps view
            // coordinates. Example: with brushScale 2, a touch at (100, 50) maps to (200, 100).
            view.strokePath = Path(strokePath).apply { transform(Matrix().apply { setScale(scale, scale) }) }
            view.firstPoint = firstPoint?.let { p -> ItemMetrics().apply { startX = p.startX * scale; startY = p.startY * scale } }
            view.secondPoint = secondPoint?.let { p -> ItemMetrics().apply { startX = p.startX * scale; startY = p.startY * scale } }
            view.drawState = drawState
            view.invalidate()
        }
        invalidate()
        return true
    }

    fun setCallback(callback: ToggleListener) {
        this.callback = callback
    }

    /**
     * Must be set before setupBitmaps for the render view to receive bitmaps.
     */
    fun setRenderView(renderView: CensorEffectRenderView) {
        this.renderView = renderView
    }

}
