/*
 * Receives the cropped bitmap on success, or the exception when cropping fails.
 */
package crop

import android.graphics.Bitmap

interface CropCallback {
    fun onBitmapReady(bitmap: Bitmap)
    fun onError2(error: Exception)
}
