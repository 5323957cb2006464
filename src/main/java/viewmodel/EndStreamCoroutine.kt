/*
 * Ends a stream by id through the repository and emits each result into the LiveData scope. Flow
 * errors go to a_2.b.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import cv.a_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.result.Result

internal suspend fun LiveDataScope<Result<*>>.endStream(viewModel: StreamViewModel, streamId: String) {
    viewModel.streamRepository
        .endStream(streamId)
        .catch { a_2.b(it) }
        .collect { emit(it) }
}
