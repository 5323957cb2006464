/*
 * Adapts a LiveData builder scope to a FlowCollector, so a flow can be collected straight into
 * LiveData with each result re-emitted unchanged.
 */
package app.splash

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.UserProfileResponseModel

class UserDetailCollector(
    val liveDataScope: LiveDataScope<Result<UserProfileResponseModel>>
) : FlowCollector<Result<UserProfileResponseModel>> {
    override suspend fun emit(value: Result<UserProfileResponseModel>) {
        liveDataScope.emit(value)
    }
}
