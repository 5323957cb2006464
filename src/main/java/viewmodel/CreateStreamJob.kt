/*
 * Runs one create-stream request by collecting the repository's flow into a LiveData scope through
 * CreateStreamCollector.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.Result
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel

internal class CreateStreamJob(
    private val viewModel: StreamViewModel,
    private val request: CreateStreamRequestModel,
) {

    suspend fun run(liveData: LiveDataScope<Result<*>>) {
        viewModel.streamRepository
            .createStream(request)
            .catch { CreateStreamErrorHandler.handle(it) }
            .collect(CreateStreamCollector(liveData))
    }

}
