/*
 * Loads one page of user search results into a LiveData scope, using the paging cursor and end
 * flag kept on SearchViewModel; SearchUserFlowMapper converts each result and advances that
 * cursor.
 */
package search

import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import listitem.ListItem
import sg.galreno.lib.streaming.model.request.SearchUserRequestEntity

class SearchUserCoroutine(
    private val refresh: Boolean,
    private val viewModel: SearchViewModel,
    private val keyword: String
) {
    suspend operator fun invoke(
        emit: LiveDataScope<Result<List<ListItem>?>>
    ) {
        // With refresh true and isEnd already set, Success(null) is emitted and no request is
        // sent.
        if (refresh && viewModel.isEnd) return emit.emit(
            Result.Success(null)
        )
        // Calls with refresh false restart paging from 0.
        if (!refresh) viewModel.nextId = 0
        val request = SearchUserRequestEntity().apply {
            nextId = viewModel.nextId
            displayName = keyword
        }
        viewModel
            .appLayerRepository
            .searchUser(request)
            .catch { Logger2.log(it) }
            .collect(
                SearchUserFlowMapper(emit, viewModel)
            )
    }
}
