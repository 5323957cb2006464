package crop

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import sg.galreno.klive.customizedView.cropImageView.CropLayout
import kotlin.concurrent.thread

internal class CropStartListener(
    private val layout: CropLayout,
    private val bitmap: Bitmap,
    private val cropRect: RectF
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed on first call, so the crop runs once per start and not on every later layout
        // pass.
        view.removeOnLayoutChangeListener(this)

        val handler = Handler(Looper.getMainLooper()) // handle to run all the callbacks on main thread
        val visibleRect = Rect() // Gives the rect value of the bitmap with respect to the container.

        layout.imageView.getHitRect(visibleRect)

        // Scaling and cropping run on a new worker thread; results come back through the
        // main-looper handler.
        thread(
            block = CropTask(bitmap, visibleRect, cropRect, handler, layout)
        )
    }
}
