/*
 * Scales the source bitmap to the image view's on-screen size, cuts out the crop region, and posts
 * the result through the handler or reports errors to the layout listeners.
 */
package crop

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import sg.galreno.klive.customizedView.cropImageView.CropLayout
import kotlin.math.abs
import kotlin.math.min

internal class CropTask(
    private val sourceBitmap: Bitmap,
    private val viewRect: Rect,
    private val cropRect: RectF,
    private val handler: Handler,
    private val layout: CropLayout
) : () -> Unit {

    // Crop a bitmap based on the view rect
    override fun invoke() {
        val scaleBitmap = Bitmap.createScaledBitmap(
            sourceBitmap,
            viewRect.width(),
            viewRect.height(),
            false
        )

        try {
            // Example: viewRect top 100 and cropRect top 150 give y = abs(min(150, 100)) = 100; a
            // region that reaches past the scaled bitmap makes this throw.
            val bitmap: Bitmap = Bitmap.createBitmap(
                scaleBitmap,
                abs(min(cropRect.left.toInt(), viewRect.left)),
                abs(min(cropRect.top.toInt(), viewRect.top)),
                min(cropRect.width().toInt(), viewRect.width()),
                min(cropRect.height().toInt(), viewRect.height())
            )

            handler.post(CropResultDispatcher(layout, bitmap))
        } catch (e: Exception) {
            // Errors reach listeners on the calling thread, not through the handler.
            layout.listeners.forEach {
                it.onError2(e)
            }
        }
    }
}
