/*
 * Builds a 200 by 200 crop layout whose callback collects bitmaps and errors, then gives it a 400
 * by 400 photo. The crop is started by calling the start listener's layout callback directly. The
 * crop helper polls the main looper until a result or an error arrives. The tests then check the
 * cropped size, or that a frame off the picture yields only an error.
 */
package crop

import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.klive.customizedView.cropImageView.CropLayout

/** The media picker's photo crop: the part under the crop frame is cut out on a worker thread. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class CropJobTest {
    private val cropped = mutableListOf<Bitmap>()
    private val errors = mutableListOf<Exception>()

    private fun cropLayout(): CropLayout {
        val layout = CropLayout(RuntimeEnvironment.getApplication())
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 200, 200)
        layout.addCallback(object : CropCallback {
            override fun onBitmapReady(bitmap: Bitmap) {
                cropped += bitmap
            }

            // Both this write and the polling loop's read lock the list, so an error delivered off
            // the main thread is still seen by the test.
            override fun onError2(error: Exception) {
                synchronized(errors) { errors += error }
            }
        })
        return layout
    }

    /** Starts the crop as the picker does once the image is laid out, and waits for its outcome. */
    private fun crop(layout: CropLayout, rect: RectF) {
        val photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        layout.imageView.setImageBitmap(photo)
        CropStartListener(layout, photo, rect).onLayoutChange(layout.imageView, 0, 0, 0, 0, 0, 0, 0, 0)
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds; if
        // nothing arrives the helper just returns and the assertions fail.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cropped.isNotEmpty() || synchronized(errors) { errors.isNotEmpty() }) return
            Thread.sleep(10)
        }
    }

    @Test
    fun cropsThePartUnderTheFrameToTheFrameSize() {
        val layout = cropLayout()
        assertEquals(RectF(0f, 0f, 200f, 200f), layout.cropRect)
        crop(layout, RectF(0f, 0f, 120f, 80f))
        assertEquals(1, cropped.size)
        // The output matches the frame, 120 by 80, not the 400 by 400 source.
        assertEquals(120, cropped[0].width)
        assertEquals(80, cropped[0].height)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aFrameOutsideThePictureReportsAnErrorAndNoBitmap() {
        val layout = cropLayout()
        crop(layout, RectF(-300f, 0f, -200f, 100f))
        assertEquals(1, errors.size)
        assertTrue(cropped.isEmpty())
    }
}
