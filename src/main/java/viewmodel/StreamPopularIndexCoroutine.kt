/*
 * Forwards each page result of the repository's popular-stream index query, for the given type,
 * page, hits and page limit, to the LiveData emitter. Flow errors are only logged.
 */
package viewmodel

import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun StreamViewModel.streamPopularIndexCoroutine(
        emitter: LiveDataScope<Result<out Any>>,
        livestreamType: String,
        currentPage: Int,
        hits: Int,
        maxPageNumbers: Int
) {
        streamRepository.streamPopularIndex(livestreamType, currentPage, hits, maxPageNumbers)
            .catch {
                Logger2.error(it)
            }
            .collect {
                emitter.emit(it)
            }
}
