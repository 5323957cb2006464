package search

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.searchscreen.SearchActivity
import sg.galreno.lib.streaming.data.PreferenceStorage
import stubs.server.BackendStore

/** Job 11: a signed-in user searches for a name on the search screen and follows a result. */
@RunWith(AppStartRunner::class)
class SearchJobTest {
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun searchesUsersAndFollowsOne() {
        val store = StartSettings.server.store
        fun account(name: String) = BackendStore.Account(store.accounts.size + 1, name, "$name display", "+65", "9$name", "x", "Male", "SG")
            .also { store.accounts[it.userId] = it }
        val me = account("searcher")
        val bob = account("bobsearch")
        GlobalContext.get().get<PreferenceStorage>().accessToken = store.openSession(me)

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.binding.edSearch.setText("bobsearch")
        waitFor { activity.adapter!!.itemCount == 1 }
        assertEquals(1, activity.adapter!!.itemCount)

        val row = activity.binding.rvSearch.findViewHolderForAdapterPosition(0) as sg.galreno.klive.screen.searchscreen.SearchAdapter.UserHolder
        row.binding.btnFollow.performClick()
        waitFor { me.userId in bob.followers }
        assertTrue(me.userId in bob.followers)
    }
}
