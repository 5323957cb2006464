/*
 * Mirrors the editor's erasing at a scale of brushScale and produces the final picture. Its
 * bitmaps, offsets and result size are written by CensorEffectEditorView.setupBitmaps and
 * setEffectBitmap, and each touch event sets strokePath, the two points and drawState before
 * invalidating the view. onDraw then erases the stroke from overlayBitmap and keeps up to 10 undo
 * snapshots, as the editor does, while getResult renders the view and crops out the image.
 */
package sg.galreno.klive.screen.postscreen.effectPlayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.postplayer.listeners.ItemMetrics

class CensorEffectRenderView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        View(ctx, attrs, defStyleAttr) {
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    var scaledBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null

    val undoHistory = mutableListOf<Bitmap>()
    val redoHistory = mutableListOf<Bitmap>()

    var mosaicMode = false

    val strokePaint =
        Paint().apply {
            isFocusable = false
            alpha = 0
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            isAntiAlias = true
            strokeWidth = 70f * 2
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
        }

    val circlePaint =
        Paint().apply {
            alpha = 0
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            isAntiAlias = true
            strokeWidth = 70f * 2
        }

    /**
     * Factor the editor applies to stroke coordinates; here it also scales the cap radius.
     */
    var brushScale: Float = 1F

    var offsetX = 0F
    var offsetY = 0F

    var strokePath: Path = Path()
    var firstPoint: ItemMetrics? = null
    var secondPoint: ItemMetrics? = null

    var resultWidth = 0
    var resultHeight = 0

    var backgroundBitmap: Bitmap? = null

    var overlayBitmap: Bitmap? = null
    var overlayCanvas: Canvas? = null

    /**
     * Uses the same state codes as the editor's drawState.
     */
    var drawState: Int = 2

    /**
     * Needs a laid-out view. Because draw runs onDraw, a pending stroke in state 3 or 4 is applied
     * during the capture, a state 4 stroke is also snapshotted, and drawState ends at 1. Example:
     * in a 1080x1500 view with offsetX 90 and a 900x1500 result, the crop spans x 90 to 990.
     */
    fun getResult(): Bitmap {
        val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        draw(canvas)

        val source = Bitmap.createBitmap(outputBitmap, offsetX.toInt(), offsetY.toInt(), resultWidth, resultHeight)

        return source
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap!!, offsetX, offsetY, null)
        }
        // States 3 and 4 paint the pending stroke onto the overlay
        if (drawState == 3 ||
            drawState == 4
        ) {
            if (firstPoint != null) {
                overlayCanvas?.drawCircle(firstPoint!!.startX, firstPoint!!.startY, brushScale * 70f, circlePaint)
            }
            if (secondPoint != null) {
                overlayCanvas?.drawCircle(secondPoint!!.startX, secondPoint!!.startY, brushScale * 70f, circlePaint)
            }
            overlayCanvas?.drawPath(strokePath, strokePaint)
        }
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
            // Baseline snapshot; unlike the editor, this view updates no listener or undo flag.
            if (drawState == 2 && undoHistory.isEmpty()) {
                undoHistory.add(Bitmap.createBitmap(overlayBitmap!!))
            }
            // State 4 stores the overlay as a new undo snapshot, keeping at most 10
            if (drawState == 4) {
                if (undoHistory.size >= 10) {
                    undoHistory.firstOrNull()?.recycle()
                    undoHistory.removeFirst()
                }
                undoHistory.add(Bitmap.createBitmap(overlayBitmap!!))
                redoHistory.clear()
            }
        }

        drawState = 1

        super.onDraw(canvas)
    }
}
