package app.followers

import androidx.lifecycle.Observer
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.FollowItemModel
import toast.ToastUtils

/**
 * The follower list's streams: kind 0 the error messages, kind 1 the pages, kind 2 the same pages
 * for the refresh spinner. A refreshed page replaces the rows, a later one is appended.
 */
class FollowersObserver(private val fragment: FollowersFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (!(value as String?).isNullOrEmpty()) ToastUtils.showToast(fragment, value as String)
            1 -> {
                val result = value as? Result.Success<*> ?: return
                @Suppress("UNCHECKED_CAST")
                val page = result.data as BaseDataPagingResponseModel<FollowItemModel>
                val adapter = fragment.adapter ?: return
                if (page.isRefreshed) {
                    adapter.onStopped()
                    adapter.items = page.result.orEmpty().toMutableList()
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.onError()
                    adapter.appendItems(page.result.orEmpty())
                }
                if (page.isEnd) adapter.onStarted()
            }
            else -> if (value !is Result.Loading) fragment.binding?.refreshLayout?.isRefreshing = false
        }
    }
}
