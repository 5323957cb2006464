/*
 * Shows the resolution picker sheet in a bare activity with HD preselected and lays out its list
 * so all three rows exist. It reads each row's check icon, then taps the current row and another
 * one. Only the new choice may reach the listener, and the check must move to it.
 */
package app.ui.resolution

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.stream.StreamResolution
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The stream resolution picker: a new choice moves the one check mark and is handed on; the current one is ignored. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ResolutionPickerSheetTest {
    @Test
    fun pickingAnotherResolutionMovesTheCheckAndTellsTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val changes = mutableListOf<StreamResolution>()
        val sheet = ResolutionPickerSheet().apply {
            selectedResolution = StreamResolution.RESOLUTION_HD
            listener = object : ResolutionPickerSheet.ResolutionChangeListener {
                override fun onResolutionChanged(resolution: StreamResolution) { changes.add(resolution) }
            }
        }
        sheet.showNow(activity.supportFragmentManager, "resolution")
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rcvResolution)
        // The list is measured and laid out by hand so that view holders exist for positions 0 to
        // 2; without this the lookups in checks() return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        fun checks() = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.imgChecked).visibility == View.VISIBLE }
        assertEquals(listOf(false, true, false), checks())

        // Position 1 is the preselected HD row, so this tap must not reach the listener.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Laying out again after the looper has run picks up the rows as they were rebound.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(listOf(StreamResolution.RESOLUTION_FHD), changes)
        assertEquals(listOf(false, false, true), checks())
    }
}
