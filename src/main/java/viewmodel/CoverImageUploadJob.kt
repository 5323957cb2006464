/*
 * Uploads a cover image for a stream and forwards every result of the repository flow to a
 * LiveData scope. An upstream exception is only logged, so collection ends quietly and the scope
 * receives nothing further.
 */
package viewmodel

import android.net.Uri
import androidx.lifecycle.LiveDataScope
import app.result.Result
import app.logging3.Logger2
import kotlinx.coroutines.flow.catch
import sg.galreno.lib.streaming.model.request.UploadStreamCoverRequest
import util.toUploadBody

class CoverImageUploadJob(
    private val streamId: String,
    private val imageUri: Uri,
    private val viewModel: StreamViewModel,
) {
    suspend fun execute(scope: LiveDataScope<Result<*>>) {
        val request = UploadStreamCoverRequest(
            slug = streamId,
            streamCoverFile = imageUri.toUploadBody()
        )
        viewModel.streamRepository.uploadStreamCover(request)
            .catch { error ->
                Logger2.log(error)
            }
            .collect { result ->
                scope.emit(result)
            }
    }
}
