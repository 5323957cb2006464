/*
 * Cuts a square frame image into a 4x4 grid of equal tiles and stamps those tiles along the sides
 * of the area last set by buildFramePath, drawing corners last so they sit on top. An image
 * arrives by one of two paths. From FrameBitmapPool, it is scaled by scale and sliced at once.
 * Otherwise the base class's Glide load calls onImageReady, which forces a square of frameSize
 * times scale, slices it and posts a UiTaskRunnable to the view. sliceTiles stores the tiles and
 * resets frameSize and borderSize from the image width, so drawFrame spaces everything by the last
 * sliced image. Until then every tile is null and nothing is drawn.
 */
package frame.decor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.chat4.UiTaskRunnable
import sg.galreno.lib.streaming.customview.chat.FrameBitmapPool
import sg.galreno.lib.streaming.customview.chat.FrameTextView

/**
 * scale multiplies the slicing size in both load paths; 1f leaves a pooled bitmap at its own size.
 */
open class BitmapFrameOverlay(frameView: FrameTextView, trBar: Boolean, val scale: Float) :
    FrameOverlay(frameView) {

    /**
     * Each tile is a borderSize square cut by sliceTiles and stays null until an image is sliced;
     * drawFrame skips any null tile.
     */
    var topLeftTile: Bitmap? = null
    var topRightTile: Bitmap? = null
    var bottomRightTile: Bitmap? = null
    var bottomLeftTile: Bitmap? = null

    var topEdgeTile: Bitmap? = null
    var rightEdgeTile: Bitmap? = null
    var bottomEdgeTile: Bitmap? = null
    var leftEdgeTile: Bitmap? = null

    /**
     * The inner tiles and centerTile come from the middle of the grid, and drawFrame spaces them
     * along the sides rather than filling the middle.
     */
    var topEdgeInnerTile: Bitmap? = null
    var rightEdgeInnerTile: Bitmap? = null
    var bottomEdgeInnerTile: Bitmap? = null
    var centerTile: Bitmap? = null
    /**
     * Holds the last sliced image, the one the tiles were cut from.
     */
    var sourceBitmap: Bitmap? = null

    val baseWidth = 460f
    val baseHeight = 156f

    /**
     * Both start from baseHeight, but densityScale is declared after them, so init must recompute
     * them once it exists.
     */
    var frameSize = baseHeight.toInt()
    var borderSize = frameSize / 4
    var densityScale = frameView.getContext().getResources().getDisplayMetrics().densityDpi / baseWidth

    init {
        // Example: densityDpi 320 gives densityScale about 0.696, frameSize 108 and borderSize 27.
        frameSize = (baseHeight * densityScale).toInt()
        borderSize = frameSize / 4
    }

    override fun loadImage(ref: String) {
        // A pooled bitmap skips the Glide request: it is sliced on the calling thread, and unlike
        // onImageReady, no UiTaskRunnable is posted.
        val bitmap = FrameBitmapPool.bitmaps[ref]
        if (bitmap == null)
            super.loadImage(ref)
        else {
            // Example: a 200x200 pooled image with scale 0.5 becomes 100x100, so sliceTiles sets
            // borderSize to 25.
            val bmp = if (scale == 1f) bitmap else Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(),
                true
            )
            sliceTiles(bmp)
        }
    }

    override fun onImageReady(resource: Drawable?) {
        // A null resource from a failed load, or any non-bitmap drawable, returns early and keeps
        // the previous tiles. Otherwise the image is forced square, whatever its aspect ratio,
        // because sliceTiles needs that.
        val bmp = if (resource is BitmapDrawable) {
            val b = resource.bitmap
            Bitmap.createScaledBitmap(b, (frameSize * scale).toInt(), (frameSize * scale).toInt(), true)
        }
        else
            return
        sliceTiles(bmp)
        // Posted after slicing, so the tiles and sizes are already set when the task runs on the
        // view's thread.
        frameView.post(UiTaskRunnable(this, bmp))
    }


    /**
     * Needs width and height from buildFramePath; with both 0 every side loop has a negative count
     * and stamps nothing. borderSize must be nonzero or the integer divisions throw
     * ArithmeticException.
     */
    override fun drawFrame(canvas: Canvas) {
        // Edge tiles repeat along each side; the last one is pulled back so it does not overrun the corner
        val width = this.width
        val height = this.height

        // Example: width 210, borderSize 40 gives widthMinusOverflow 130 and m 3, so tiles go at x
        // 40, 80 and 120. overflowX is 130 - 160 = -30, which pulls the fourth tile to 130, ending
        // at 170, where the right corner begins.
        val widthMinusOverflow = width - (borderSize * 2)
        val m = widthMinusOverflow / borderSize
        val borderStampCountX = m + 1
        val overflowX = minOf(0, widthMinusOverflow - borderStampCountX * borderSize)

        // The same count and pull-back run vertically for the right and left edges.
        val heightMinusOverflow = height - (borderSize * 2)
        val n = heightMinusOverflow / borderSize
        val borderStampCountY = n + 1
        val overflowY = minOf(0, heightMinusOverflow - borderStampCountY * borderSize)

        for (i in 1..borderStampCountX) {
            topEdgeTile?.let {
                if (i == borderStampCountX)
                    canvas.drawBitmap(it, (i * borderSize * 1f) + overflowX, 0f, null)
                else
                    canvas.drawBitmap(it, (i * borderSize * 1f), 0f, null)
            }
        }

        for (i in 1..borderStampCountY) {
            rightEdgeTile?.let {
                if (i == borderStampCountY)
                    canvas.drawBitmap(
                        it,
                        (width - borderSize - 0f),
                        (i * borderSize * 1f) + overflowY, null
                    )
                else
                    canvas.drawBitmap(
                        it,
                        (width - borderSize - 0f),
                        (i * borderSize * 1f), null
                    )
            }
        }

        for (i in 1..borderStampCountX) {
            bottomEdgeTile?.let {
                if (i == borderStampCountX)
                    canvas.drawBitmap(
                        it, (i * borderSize * 1f) + overflowX,
                        height - borderSize - 0f, null
                    )
                else
                    canvas.drawBitmap(
                        it, (i * borderSize * 1f),
                        height - borderSize - 0f, null
                    )
            }
        }

        for (i in 1..borderStampCountY) {
            leftEdgeTile?.let {
                if (i == borderStampCountY)
                    canvas.drawBitmap(
                        it, 0f,
                        (i * borderSize * 1f) + overflowY, null
                    )
                else
                    canvas.drawBitmap(
                        it, 0f,
                        (i * borderSize * 1f), null
                    )
            }
        }

        // Each inner stamp takes a slot of borderSize plus a gap of 10 across or 3 down, after
        // trimming 10 and 6 from the area. A count of 0 is raised to 1, so each side still gets
        // one stamp.
        val contentAreaWidth = width - (borderSize * 2) - 10
        var contentStampCountX: Int = contentAreaWidth / (borderSize + 10)
        if (contentStampCountX == 0) contentStampCountX = 1
        val contentAreaHeight = height - (borderSize * 2) - 6
        var contentStampCountY: Int = contentAreaHeight / (borderSize + 3)
        if (contentStampCountY == 0) contentStampCountY = 1

        // The gap is added back to util.Spacing.fit's result, and each stamp is then centred in a
        // slot of contentSpacingX + borderSize.
        val contentSpacingX = util.Spacing.fit(
            borderSize + 10,
            contentStampCountX,
            contentAreaWidth,
            contentStampCountX
        ) + 10
        val contentSpacingY = util.Spacing.fit(
            borderSize + 3,
            contentStampCountY,
            contentAreaHeight,
            contentStampCountY
        ) + 3

        val contentStartX: Float = borderSize + 5f
        for (i in 0 until contentStampCountX) {
            topEdgeInnerTile?.let {
                // Example: borderSize 40, contentSpacingX 20 and i 0 give 45 + 30 - 20 = 55.
                val x: Float =
                    contentStartX + (i * (contentSpacingX + borderSize) + (contentSpacingX + borderSize) / 2f) - (borderSize / 2f)
                canvas.drawBitmap(it, x, 0f, null)
            }
        }

        val contentStartY: Float = borderSize + 3f
        for (i in 0 until contentStampCountY) {
            rightEdgeInnerTile?.let {
                val y: Float =
                    contentStartY + i * (contentSpacingY + borderSize) + (contentSpacingY + borderSize) / 2f - borderSize / 2f
                canvas.drawBitmap(
                    it, (width - borderSize).toFloat(), y,
                    null
                )
            }
        }

        val bottomY = (height - borderSize).toFloat()
        for (i in 0 until contentStampCountX) {
            bottomEdgeInnerTile?.let {
                val x = contentStartX + i * (contentSpacingX + borderSize) + (contentSpacingX + borderSize) / 2f - borderSize / 2f
                canvas.drawBitmap(
                    it, x,
                    bottomY, null
                )
            }
        }

        // centerTile is stamped down the left edge at x 0, in the same slots as the right-side
        // inner tiles.
        val leftX = 0f
        val startY = borderSize + 3f
        for (i in 0 until contentStampCountY) {
            val y = startY + i * (contentSpacingY + borderSize) + (contentSpacingY + borderSize) / 2f - borderSize / 2f
            centerTile?.let {
                canvas.drawBitmap(
                    it, leftX, y,
                    null
                )
            }
        }

        // Draw corners last to ensure they are on top
        topLeftTile?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        // Corners are placed by their own size, not by borderSize, so each sits flush in its
        // corner.
        topRightTile?.let { canvas.drawBitmap(it, width - it.width - 0f, 0f, null) }
        bottomRightTile
            ?.let {
                canvas.drawBitmap(
                    it, width - it.width - 0f,
                    height - it.height - 0f, null
                )
            }
        bottomLeftTile
            ?.let {
                canvas.drawBitmap(
                    it, 0f,
                    height - it.height - 0f, null
                )
            }
    }

    /**
     * Treats the bitmap as square, since every offset uses its width. Its height must be at least
     * its width, or Bitmap.createBitmap throws IllegalArgumentException. A width under 4 gives
     * borderSize 0, which createBitmap also rejects. Example: a width of 160 gives 40-pixel tiles,
     * with the top-right cut from x 120.
     */
    fun sliceTiles(bitmap: Bitmap) {
        sourceBitmap = bitmap
        val size = bitmap.width
        val borderSize = size / 4
        val width = bitmap.width

        // Replaces the density-based sizes, so drawFrame spaces tiles by the size actually cut.
        frameSize = size
        this.borderSize = borderSize

        // As (column, row) cells: corners come from (0,0), (3,0), (3,3) and (0,3), and edges from
        // top (1,0), right (3,1), bottom (1,3) and left (0,1). centerTile is (1,1), topEdgeInner
        // (2,1), rightEdgeInner (2,2) and bottomEdgeInner (1,2).
        topLeftTile = Bitmap.createBitmap(bitmap, 0, 0, borderSize, borderSize)
        topRightTile = Bitmap.createBitmap(bitmap, width - borderSize, 0, borderSize, borderSize)
        bottomRightTile =
            Bitmap.createBitmap(bitmap, width - borderSize, width - borderSize, borderSize, borderSize)
        bottomLeftTile = Bitmap.createBitmap(bitmap, 0, width - borderSize, borderSize, borderSize)

        topEdgeTile = Bitmap.createBitmap(bitmap, borderSize, 0, borderSize, borderSize)
        rightEdgeTile =
            Bitmap.createBitmap(bitmap, width - borderSize, borderSize, borderSize, borderSize)
        bottomEdgeTile =
            Bitmap.createBitmap(bitmap, borderSize, width - borderSize, borderSize, borderSize)
        leftEdgeTile = Bitmap.createBitmap(bitmap, 0, borderSize, borderSize, borderSize)

        centerTile = Bitmap.createBitmap(bitmap, borderSize, borderSize, borderSize, borderSize)

        topEdgeInnerTile = Bitmap.createBitmap(bitmap, 2 * borderSize, borderSize, borderSize, borderSize)
        rightEdgeInnerTile =
            Bitmap.createBitmap(bitmap, 2 * borderSize, 2 * borderSize, borderSize, borderSize)
        bottomEdgeInnerTile =
            Bitmap.createBitmap(bitmap, borderSize, 2 * borderSize, borderSize, borderSize)
    }
}
