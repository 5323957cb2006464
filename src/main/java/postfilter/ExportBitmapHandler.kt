package postfilter

import android.graphics.Bitmap

/**
 * Handler that forwards a [Bitmap] to [PostEffectCallback.onImageExported].
 */
internal class ExportBitmapHandler(private val manager: BeautyEffectRenderer) : Function1<Bitmap, Unit> {
  /**
   * Same as the preview handler, but routes to onImageExported instead.
   */
  override fun invoke(bitmap: Bitmap) = manager.callback.onImageExported(bitmap)
}
