/*
 * Applies ranking results to one fragment's list. Every non-Loading value stops pull-to-refresh. A
 * success on kind 0 replaces the rows when the page is refreshed and appends them otherwise, and
 * any other value calls the adapter's onError. Values that arrive while the binding or adapter is
 * null are dropped.
 */
package app.leaderboard

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel

/**
 * The in-stream ranking's two streams: kind 0 takes the ranking pages, kind 1 the failed ones.
 * Either ends the pull-to-refresh; a page replaces (refresh) or extends the list.
 */
class RankingObserver(private val fragment: InstreamLeaderBoardRankingFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Loading keeps the spinner running and leaves the list untouched.
        if (value is Result.Loading) return
        val binding = fragment.binding ?: return
        binding.swipeRefreshLayout.isRefreshing = false
        val adapter = fragment.rankingAdapter ?: return
        if (kind == 0 && value is Result.Success<*>) {
            val page = value.data as BaseDataPagingResponseModel<*>
            // A null result gives an empty page, and rows of other types are dropped.
            val rows = page.result.orEmpty().filterIsInstance<LeaderBoardRankingModel>()
            if (page.isRefreshed) {
                adapter.onStopped()
                adapter.items = rows.toMutableList()
                adapter.notifyDataSetChanged()
            } else {
                adapter.onError()
                adapter.appendItems(rows)
            }
            if (page.isEnd) adapter.onStarted()
        } else {
            adapter.onError()
        }
        // This runs after both branches, so a failure on an empty list also shows the container.
        binding.container.isVisible = adapter.isEmpty()
    }
}
