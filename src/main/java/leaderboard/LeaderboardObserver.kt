package leaderboard

import androidx.lifecycle.Observer
import app.result.Result
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

/**
 * Pages of an event's leaderboard. Mode 0 adds each loaded page to the list and ends its loading
 * row; mode 1 shows or hides the no-data view once a load has finished.
 */
class LeaderboardObserver(private val fragment: EventLeaderboardChildFragment, private val mode: Int) :
    Observer<Result<BaseDataPagingResponseModel<app.diff.ListItem>>> {

    override fun onChanged(value: Result<BaseDataPagingResponseModel<app.diff.ListItem>>) {
        if (value is Result.Loading) return
        val adapter = fragment.adapter ?: return
        if (mode == 1) {
            fragment.updateNoDataVisibility()
            return
        }
        if (value is Result.Success) {
            adapter.onStopped()
            adapter.appendItems(value.data.result.orEmpty())
        } else {
            adapter.onError()
        }
    }
}
