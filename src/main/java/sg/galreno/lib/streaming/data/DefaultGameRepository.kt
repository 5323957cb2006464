/*
 * Runs each game request on the BeLiveSDKApi client inside safeApiCall on the injected dispatcher,
 * building the request body each endpoint needs.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import sg.galreno.lib.streaming.model.minigame.LimitResultsModel
import sg.galreno.lib.streaming.model.minigame.request.GamePlayRequestModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * The dispatcher is handed to BaseRepository, and every method passes it on to safeApiCall. It
 * defaults to Dispatchers.IO.
 */
class DefaultGameRepository(
    private val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseRepository(ioDispatcher), GameRepository {

    override suspend fun getCurrentSession() = safeApiCall(ioDispatcher) {
        client.getGameCurrentSession()
    }

    override suspend fun getGameResult(gamePlayId: Int) = safeApiCall(ioDispatcher) {
        client.getGamePlayResult(
            GamePlayRequestModel(
                gamePlayId
            )
        )
    }

    /**
     * Always sends a limit of 30, and callers cannot change it.
     */
    override suspend fun getRecentResults() = safeApiCall(ioDispatcher) {
        client.getRecentResults(
            LimitResultsModel(
                limit = 30
            )
        )
    }

    override suspend fun userBet(userBetRequestModel: UserBetRequestModel) = safeApiCall(ioDispatcher) {
        client.userBet(userBetRequestModel)
    }

    /**
     * Sends both strings as one map, under the keys title and data.
     */
    override suspend fun trackingGame(title: String, data: String) = safeApiCall(ioDispatcher) {
        client.trackingGame(
            mapOf(
                "title" to title,
                "data" to data,
            )
        )
    }
}
