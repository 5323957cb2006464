/*
 * Serves as the block a liveData builder runs to save agency settings. invoke builds one update
 * request from the stored values and passes each result of the repository's update flow into the
 * given scope.
 */
package app.bralatra2

import androidx.lifecycle.LiveDataScope
import app.club.launch.BaseViewModel
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.talent.request.BralaTraUpdateRequestModel

/** Saves the agency settings (who sets the fee and the picked share of each kind); emits the saved agency. */
class BralaTraUpdateSubmitter(
    private val agencyFeeSetBy: Int?,
    private val subscriptionKey: String?,
    private val tippingKey: String?,
    private val nordeNixKey: String?,
    private val liveStreamKey: String?,
    private val viewModel: BaseViewModel,
) : suspend (LiveDataScope<Result<*>>) -> Unit {

    /**
     * An exception in the flow is only logged, so no error result reaches observers. Unlike the
     * application submitter, no Loading is emitted first.
     */
    override suspend fun invoke(scope: LiveDataScope<Result<*>>) {
        // The stored view model must be a BralaTraViewModel, because the cast below throws
        // ClassCastException for any other BaseViewModel.
        val request = BralaTraUpdateRequestModel(agencyFeeSetBy, subscriptionKey, tippingKey, nordeNixKey, liveStreamKey)
        (viewModel as BralaTraViewModel).repository.updateBralaTra(request)
            .catch { Logger2.logError(it) }
            .collect { scope.emit(it) }
    }
}
