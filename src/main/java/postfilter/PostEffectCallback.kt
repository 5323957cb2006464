/*
 * Receives preview frames, progress with elapsed milliseconds, messages, failures, total frame
 * count, exported images and range changes.
 */
package postfilter

import android.graphics.Bitmap

interface PostEffectCallback {
  fun onFrameReady(bitmap: Bitmap)
  fun onProgress(workProgress: Int, runtimeInMs: Long)
  fun onMessage(message: String)
  fun onFailure(error: Exception)
  fun onStart(totalFrames: Long)
  fun onImageExported(bitmap: Bitmap)
  fun onRangeUpdate(newStart: Long, newEnd: Long)
}
