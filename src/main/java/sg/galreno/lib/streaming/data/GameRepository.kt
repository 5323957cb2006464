/*
 * Declares the mini-game data calls, each returning a Flow of Result. They cover reading the
 * current session and recent results, placing a bet from a request model, and fetching a session's
 * result. getGameResult identifies the session by an Int, while trackingGame reports a game and a
 * live stream by their string ids.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.flow.Flow
import app.result.Result
import sg.galreno.lib.streaming.model.minigame.GameResultModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameCurrentSessionModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameResultResponseModel
import sg.galreno.lib.streaming.model.minigame.resonse.UserBetResponseModel

interface GameRepository {
  suspend fun getCurrentSession(): Flow<Result<GameCurrentSessionModel>>
  suspend fun getRecentResults(): Flow<Result<List<GameResultModel>>>
  suspend fun userBet(
    request: UserBetRequestModel
  ): Flow<Result<UserBetResponseModel>>

  suspend fun getGameResult(
    sessionId: Int
  ): Flow<Result<GameResultResponseModel>>

  suspend fun trackingGame(
    gameId: String,
    liveStreamId: String
  ): Flow<Result<Boolean>>
}
