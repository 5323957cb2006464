package sg.galreno.lib.streaming.data

import kotlinx.coroutines.flow.Flow
import app.result.Result

/**
 * Reports chat (RTM) failures to the backend.
 */
interface ChatTrackingRepository {
    suspend fun sendRTMTracking(title: String, log: String): Flow<Result<Boolean>>
}
