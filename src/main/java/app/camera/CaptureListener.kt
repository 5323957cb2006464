/*
 * Receives camera frames, captured or recorded, plus reset notices.
 */
package app.camera

import android.graphics.Bitmap

interface CaptureListener {

    fun onImageCaptured(bitmap: Bitmap?)

    fun onImageRecorded(bitmap: Bitmap?)

    fun onCameraReset()
}
