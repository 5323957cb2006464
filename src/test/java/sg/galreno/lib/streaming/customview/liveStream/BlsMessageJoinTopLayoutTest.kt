/*
 * Tests that BlsMessageJoinTopLayout adds its inflated join card to itself, and that
 * BlsFloatingTextPad keeps its title's place through a save and restore of the view hierarchy.
 */
package sg.galreno.lib.streaming.customview.liveStream

import android.app.Application
import android.graphics.Color
import android.graphics.Point
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BlsMessageJoinTopLayoutTest {

    @Test
    fun theJoinCardIsAddedToTheLayout() {
        val layout = BlsMessageJoinTopLayout(RuntimeEnvironment.getApplication(), null)
        assertSame(layout, layout.binding.root.parent)
    }

    @Test
    fun aTitleRestoredBeforeThePadsFirstLayoutKeepsItsSavedPlace() {
        // Both pads get the same id, which hierarchy state is keyed by, so the saved state finds
        // the new pad.
        fun pad() = BlsFloatingTextPad(RuntimeEnvironment.getApplication(), null).apply { id = R.id.blsFloatingTextPad }
        // Measures and lays the pad out at 1000 by 1000, as a window would.
        fun BlsFloatingTextPad.lay() {
            val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            measure(size, size)
            layout(0, 0, 1000, 1000)
        }
        val shown = pad().apply { lay() }
        shown.drawTitle("Evening show", 300, 400, Color.WHITE)
        val state = SparseArray<Parcelable>().also { shown.saveHierarchyState(it) }
        // As after a rotation: the new pad gets its state while it has no size yet, then is laid out.
        val restored = pad()
        restored.restoreHierarchyState(state)
        restored.lay()
        // The point given to drawTitle, 300 by 400, must be kept and not reset by the pad's first
        // layout.
        assertEquals(Point(300, 400), restored.floatingTextPosition)
    }
}
