package observers

import androidx.lifecycle.Observer
import app.diff.ListItem
import app.home.feed.ChildHomeFragment
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

/**
 * A page of a home tab's streams: a refresh replaces the list, a later page is appended. Every
 * settled result, failures included, updates the empty state.
 */
class FeedFetchObserverHandler(
    private val refresh: Boolean,
    private val fragment: ChildHomeFragment
) : Observer<Result<*>> {
    override fun onChanged(result: Result<*>) {
        if (result is Result.Loading) return
        if (result is Result.Success<*>) {
            val items = (result.data as BaseDataPagingResponseModel<*>).result.orEmpty().filterIsInstance<ListItem>()
            if (refresh) fragment.feedAdapter.submitList(items) else fragment.feedAdapter.appendItems(items)
        }
        fragment.updateEmptyState()
    }
}
