package postfilter

import android.graphics.Bitmap

import app.frame.FrameBuffer
import app.toast.showToast

import com.knockknock.live.R

/**
 * Converts a [FrameBuffer] into a [Bitmap] and passes it to [onResult],
 * or shows an error toast when the frame is empty.
 *
 * @param manager The [BeautyEffectRenderer] whose context is used for the error toast.
 */
internal suspend fun exportImage(
  frame: FrameBuffer,
  manager: BeautyEffectRenderer,
  onResult: (Bitmap) -> Unit
) {
  // Validate frame
  if (frame.width == 0 || frame.height == 0 || frame.buffer == null) {
    // Empty or bufferless frames stop here, and onResult is never called.
    manager.context.showToast(manager.context.getString(R.string.error_beauty_api))
    return
  }

  val bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888).apply {
    // Rewinds the buffer, since copying starts at its position; ARGB_8888 needs width*height*4
    // bytes, e.g. 16 for 2x2.
    copyPixelsFromBuffer(frame.buffer.position(0))
  }
  onResult.invoke(bitmap)
}
