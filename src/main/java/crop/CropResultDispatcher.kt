/*
 * Runnable posted to the main-thread handler that hands one cropped bitmap to every listener
 * registered on the layout.
 */
package crop

import android.graphics.Bitmap
import sg.galreno.klive.customizedView.cropImageView.CropLayout

internal class CropResultDispatcher(
    private val layout: CropLayout,
    private val bitmap: Bitmap
) : Runnable {
    override fun run() {
        layout.listeners.forEach {
            it.onBitmapReady(bitmap)
        }
    }
}
