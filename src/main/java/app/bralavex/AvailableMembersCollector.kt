/*
 * Forwards each available-members result to the LiveData after storing a successful page's next
 * cursor in the view model, so the following request resumes from there.
 */
package app.bralavex

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BroadcastMember

/** Forwards available member results and updates cursor pagination. */
class AvailableMembersCollector(
    private val viewModel: AvailableMembersViewModel,
    private val liveData: LiveDataScope<Result<BaseDataPagingResponseModel<BroadcastMember>>>
) : FlowCollector<Result<BaseDataPagingResponseModel<BroadcastMember>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<BroadcastMember>>) {
        if (value is Result.Success) {
            viewModel.nextId = value.data.nextId
        }
        // Failed results still reach observers but leave the cursor as it was.
        liveData.emit(value)
    }
}
