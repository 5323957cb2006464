package app.galsazo

import androidx.lifecycle.Observer
import app.result.Result
import obvomex.ObvoMexAdapter
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.FollowEventWrapper
import sg.galreno.lib.streaming.model.ObvoMexModel

/**
 * The top-fans list's two streams: kind 0 takes follow events and redraws the follow button of the
 * followed user's row, any other kind takes a page of top fans.
 */
class StateObserver(private val fragment: ObvoMexFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val adapter = fragment.adapter ?: return
        if (kind == 0) {
            val event = value as? FollowEventWrapper ?: return
            adapter.items.forEachIndexed { index, item ->
                if (item is ObvoMexModel && item.userId == event.userID) {
                    item.isFollow = if (event.isFollow) 1 else 0
                    adapter.notifyItemChanged(index, ObvoMexAdapter.PayloadType.FOLLOW_STATUS_CHANGED)
                }
            }
            return
        }
        val result = value as? Result<*> ?: return
        if (result is Result.Loading) return
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
        if (result is Result.Success<*>) {
            val page = result.data as BaseDataPagingResponseModel<*>
            val fans = page.result.orEmpty().filterIsInstance<ObvoMexModel>()
            if (page.isRefreshed) {
                adapter.onStopped()
                adapter.items = fans.toMutableList()
                adapter.notifyDataSetChanged()
            } else {
                adapter.onError()
                adapter.appendItems(fans)
            }
            if (page.isEnd) adapter.onStarted()
        } else {
            adapter.onError()
        }
    }
}
