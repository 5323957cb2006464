package postfilter

import android.graphics.Bitmap

/**
 * Handler that forwards a [Bitmap] to a [PostEffectCallback.onFrameReady] callback.
 */
internal class PreviewBitmapHandler(private val manager: BeautyEffectRenderer) : Function1<Bitmap, Unit> {
  /**
   * Reads manager.callback on each call, so the current callback receives frames.
   */
  override fun invoke(bitmap: Bitmap) = manager.callback.onFrameReady(bitmap)
}
