/*
 * Stand-in for reading a GL view's pixels (a renderer, not rebuilt): the callback gets a bitmap of the
 * view's size, blank since nothing is drawn; null while the view has no size.
 */
package extensions

import android.graphics.Bitmap
import android.opengl.GLSurfaceView

fun GLSurfaceView.toBitmap(callback: (Bitmap?) -> Unit) {
    callback(if (width > 0 && height > 0) Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) else null)
}
