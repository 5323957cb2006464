package app.gift2

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.knockknock.live.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import stubs.server.gifts
import stubs.server.profile
import viewmodel.StreamViewModel

/** The gift panel of a stream, in the running app, against the signed-in viewer's coins on the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GiftPanelTest {
    private val store get() = StartSettings.server.store

    @After
    fun tearDown() = stopKoin()

    private fun openPanel(hostId: Int): GiftDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The stream screen holds the shared stream view model the panel reads.
        activity.getViewModel<StreamViewModel>()
        val dialog = GiftDialog().apply { arguments = Bundle().apply { putInt("ARG_USER_ID", hostId); putInt("ARG_STREAM_ID", 1) } }
        dialog.show(activity.supportFragmentManager, "gift")
        return dialog
    }

    private fun until(what: String, check: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("never: $what")
    }

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Tabs: the surprise gifts (the panel opens there), the lucky tickets, the store's own gifts. */
    private fun pickAndSend(dialog: GiftDialog, gift: String) {
        until("tabs shown") { dialog.binding.rcvTab.childCount == 3 }
        dialog.binding.rcvTab.getChildAt(2).performClick()
        until("$gift shown") { dialog.binding.root.find(gift) != null }
        generateSequence(dialog.binding.root.find(gift)) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.viewTap) }.performClick()
        until("$gift picked") { dialog.selectedGift?.giftName == gift }
        dialog.binding.btnSend.performClick()
    }

    @Test
    fun sendingARoseSpendsTheViewersCoinsAndGivesTheHostGold() {
        val host = SignedIn.user().userId
        val fan = SignedIn.user().userId
        store.gifts.beans[fan] = 60
        val dialog = openPanel(host)
        until("balance shown") { dialog.binding.txtTotalBean.text.toString() == "60" }

        pickAndSend(dialog, "Rose")
        until("balance after the gift") { dialog.binding.txtTotalBean.text.toString() == "50" }
        assertEquals(50L, store.gifts.beans[fan])
        assertEquals(8, store.profile.gold[host])
    }

    @Test
    fun aGiftCostingMoreThanTheBalanceSendsNothing() {
        val host = SignedIn.user().userId
        val fan = SignedIn.user().userId
        store.gifts.beans[fan] = 20
        val dialog = openPanel(host)
        until("balance shown") { dialog.binding.txtTotalBean.text.toString() == "20" }

        pickAndSend(dialog, "Heart")
        until("panel closed for a top-up") { !dialog.isAdded }
        assertEquals(20L, store.gifts.beans[fan])
        assertEquals(null, store.profile.gold[host])
    }
}
