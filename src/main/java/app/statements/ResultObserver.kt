package app.statements

import androidx.lifecycle.Observer
import app.club.ClubFragment
import app.result.Result
import sg.galreno.lib.streaming.model.ClubModel

/**
 * A page of clubs for the club list. A refresh replaces the list, a further page is appended; the
 * empty text shows when the list ends up empty. A null page means the end was already reached.
 */
class ResultObserver(private val fragment: ClubFragment, private val isRefresh: Boolean) : Observer<Result<List<ClubModel>?>> {

    override fun onChanged(value: Result<List<ClubModel>?>) {
        if (value is Result.Loading) return
        val binding = fragment.container ?: return
        binding.refreshLayout.isRefreshing = false
        binding.listView.setLoading(false)
        if (value is Result.Success) {
            val clubs = value.data.orEmpty()
            if (isRefresh) fragment.adapter.submitList(clubs) else if (clubs.isNotEmpty()) fragment.adapter.appendItems(clubs)
        }
        binding.emptyContentView.visibility =
            if (fragment.adapter.itemCount == 0) android.view.View.VISIBLE else android.view.View.GONE
    }
}
