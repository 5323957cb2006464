/*
 * Pairs a captured bitmap, possibly null, with its image path.
 */
package app.camera

import android.graphics.Bitmap

data class CaptureData (
    val bmp: Bitmap?,
    val imagePath: String
)
