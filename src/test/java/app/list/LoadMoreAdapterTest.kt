/*
 * Puts a one-item LoadMoreAdapter into a RecyclerView and checks when checkLoadMore asks the
 * SeekListener for more. The anonymous subclass only makes empty holders, so all paging comes from
 * the base class, and loads records each value onSeek receives.
 */
package app.list

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.SeekListener
import app.diff.EmptyRankingItemA
import app.diff.ListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The paging rules the list observers rest on: a last page stops loading more until the list is refreshed. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class LoadMoreAdapterTest {
    @Test
    fun theLastPageStopsLoadingMoreUntilTheListIsCleared() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = object : LoadMoreAdapter<RecyclerView.ViewHolder, ListItem>(list, mutableListOf(EmptyRankingItemA())) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        list.adapter = adapter
        val loads = mutableListOf<Int>()
        adapter.setLoadMoreListener(object : SeekListener { override fun onSeek(value: Int) { loads.add(value) } })

        adapter.checkLoadMore()
        // With one item, the request carries 1 and a progress row sits at position 1, just past
        // the item; hideProgress removes that row and leaves one item.
        assertEquals(listOf(1), loads)
        assertEquals(true, adapter.isProgressAt(1))
        adapter.hideProgress()
        assertEquals(1, adapter.itemCount)

        // After markEndReached, the same call neither asks for more nor adds a progress row.
        adapter.markEndReached()
        adapter.checkLoadMore()
        assertEquals(listOf(1), loads)
        assertEquals(1, adapter.itemCount)

        // clearItems lifts the end mark: after refilling with one item, checkLoadMore asks again
        // with 1.
        adapter.clearItems()
        adapter.appendItems(listOf(EmptyRankingItemA()))
        adapter.checkLoadMore()
        assertEquals(listOf(1, 1), loads)
    }
}
