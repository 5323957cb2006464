package app.profile2

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.UserPostModel

/**
 * Marks each successful page of a user's posts as a first page (refreshed) or an appended one,
 * then hands every result on.
 */
class PostsByUserCollector(
    private val upstream: FlowCollector<Result<BaseDataPagingResponseModel<UserPostModel>>>,
    private val refreshed: Boolean,
    private val viewModel: UserProfileViewModel,
) : FlowCollector<Result<BaseDataPagingResponseModel<UserPostModel>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<UserPostModel>>) {
        if (value is Result.Success) {
            value.data.isRefreshed = refreshed
        }
        upstream.emit(value)
    }
}
