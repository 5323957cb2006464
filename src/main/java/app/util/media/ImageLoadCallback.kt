package app.util.media

import android.graphics.Bitmap

/**
 * onLoadError may receive null, so implementations must not assume an exception.
 */
interface ImageLoadCallback {
    // this method is called when the load failed.
    fun onLoadError(
        exception: Exception?,
    )

    // this method is called when the load completed successfully.
    fun onLoadSuccess(
        bitmap: Bitmap,
    )
}
