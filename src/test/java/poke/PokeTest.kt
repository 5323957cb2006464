/*
 * Binds a paid and a free poke in a PokeAdapter inside a laid-out RecyclerView. It checks the
 * name, the grouped cost and the not-followed wording, then taps each row's control to see which
 * model reaches the callback. A second test shows PokeAllDialogFragment, taps OK, and expects the
 * fragment gone once the looper has run.
 */
package poke

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.knockknock.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import sg.galreno.lib.streaming.model.PokeModel

/** The poke list shows paid and free pokes and hands the tapped one on; the poke-all popup closes on OK. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class PokeTest {
    /**
     * Only name, cost and type vary; every other PokeModel argument is fixed, so the two rows
     * differ just in those.
     */
    private fun poke(name: String, cost: Int, type: Int) =
        PokeModel(1, 0, "", cost, 0, 0, null, 7, null, name, 0, false, false, 0, 0, null, type)

    @Test
    fun paidAndFreePokesBindAndTheTappedOneIsHandedOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val paid = poke("Wink", 1200, PokeModel.TYPE_NORMAL)
        val free = poke("Back", 0, PokeModel.TYPE_FOLLOW)
        var tapped: PokeModel? = null
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 480, 1600) })
        // viewerFollowed is false, which is why the free row shows the un-followed poke-back text.
        list.adapter = PokeAdapter(listOf(paid, free), viewerFollowed = false) { tapped = it }
        // Laying out by hand creates the row views that getChildAt reads below.
        list.measure(0, 0); list.layout(0, 0, 480, 1600)

        val paidRow = list.getChildAt(0)
        assertEquals("Wink", paidRow.findViewById<TextView>(R.id.txtGiftName).text.toString())
        // A cost of 1200 is shown with a thousands separator, as 1,200.
        assertEquals("1,200", paidRow.findViewById<TextView>(R.id.txtBean).text.toString())
        val freeRow = list.getChildAt(1).findViewById<TextView>(R.id.btnPoke)
        assertEquals(activity.getString(R.string.bls_message_viewer_poke_back_un_followed), freeRow.text.toString())

        freeRow.performClick()
        assertEquals(free, tapped)
        paidRow.findViewById<android.view.View>(R.id.viewPoke).performClick()
        assertEquals(paid, tapped)
    }

    @Test
    fun pokeAllPopupClosesOnOk() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = PokeAllDialogFragment()
        popup.showNow(activity.supportFragmentManager, "PokeAllDialogFragment")
        popup.requireView().findViewById<android.view.View>(R.id.btnOk).performClick()
        // The dismissal is committed as a fragment transaction, so the looper must idle before the
        // tag lookup can return null.
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PokeAllDialogFragment"))
    }
}
