/*
 * Sends a titled log to the API client for chat tracking. The call goes through the base class's
 * safeApiCall on the given dispatcher, which is Dispatchers.IO unless one is passed in, and the
 * caller gets a Flow of Result.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import app.result.Result
import sg.galreno.lib.streaming.service.BeLiveSDKApi

class DefaultChatTrackingRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), ChatTrackingRepository {

    override suspend fun sendRTMTracking(
        title: String,
        log: String
    ): Flow<Result<Boolean>> {
        return safeApiCall(ioDispatcher) {
            // The log text goes under the key "data", not "log", while the title keeps its own
            // name.
            val request = mapOf(
                "data" to log,
                "title" to title
            )
            client.sendRTMTracking(request)
        }
    }
}
