/*
 * Converts each paged user search result from the repository into a Result holding ListItem rows
 * and re-emits it to the LiveData scope. It saves the page's isEnd and nextId on the view model,
 * so the next SearchUserCoroutine call continues from there.
 */
package search

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import listitem.ListItem
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.SearchUserEntity

class SearchUserFlowMapper(
    private val upstream: LiveDataScope<Result<List<ListItem>?>>,
    private val viewModel: SearchViewModel
) : FlowCollector<Result<BaseDataPagingResponseModel<SearchUserEntity>>> {

    override suspend fun emit(value: Result<BaseDataPagingResponseModel<SearchUserEntity>>) {
        val results = when (value) {
            is Result.Success -> {
                // The paging state changes only for Success, and before the rows are built;
                // errors, Loading and Idle leave it as it was.
                viewModel.isEnd = value.data.isEnd
                viewModel.nextId = value.data.nextId
                // A null result list becomes an empty list, so Success here always carries a
                // non-null list.
                value.data.result.orEmpty().map {
                    ListItem().apply {
                        viewType = it.userId
                        title = it.username
                        subtitle = it.displayName
                        imageUrl = it.userProfilePic
                        it.gender
                        selected = it.isFollow
                        position = it.typeModel
                    }
                }.let {
                    Result.Success(it)
                }
            }
            is Result.GenericError -> Result.GenericError(value.code, value.message)
            Result.Loading -> Result.Loading
            Result.Idle -> Result.Idle
        }
        upstream.emit(results)
    }
}
