/*
 * Checks how ContentAdapter maps items to view types through its delegates. A plain ListItem gets
 * the fallback type, the empty ranking items get type 99, whose delegate builds a FrameLayout
 * holder, and removeLoadingItems strips those items out.
 */
package app.list

import android.app.Application
import android.widget.FrameLayout
import app.diff.EmptyRankingItemA
import app.diff.EmptyRankingItemB
import app.diff.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ContentAdapterTest {
    /**
     * Row has no view type of its own, so it exercises the fallback delegate.
     */
    private class Row : ListItem

    @Test
    fun loadingRowsGoToTheLoadMoreDelegateAndAreRemovedAfterLoading() {
        val adapter = ContentAdapter(null)
        val row = Row()
        adapter.submitList(listOf(row, EmptyRankingItemA(), EmptyRankingItemB()))

        assertEquals(DelegatesManager.FALLBACK_VIEW_TYPE, adapter.getItemViewType(0))
        assertEquals(99, adapter.getItemViewType(2))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 99)
        assertTrue(holder.itemView is FrameLayout)

        adapter.removeLoadingItems()
        assertEquals(listOf<ListItem>(row), adapter.items())
    }

    @Test(expected = IllegalArgumentException::class)
    fun aViewTypeTakenTwiceIsRefused() {
        val adapter = ContentAdapter(null)
        // ContentAdapter has already registered type 99 itself, so a second delegate for that type
        // is refused.
        adapter.delegates.addDelegate(99, false, delegate.EmptyItemDelegate())
    }
}
