package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.talent.BralaTraModel
import sg.galreno.lib.streaming.model.talent.TalentConfigsModel
import sg.galreno.lib.streaming.model.talent.TalentModel
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel
import sg.galreno.lib.streaming.model.talent.request.TalentPendingRequestModel
import sg.galreno.lib.streaming.model.talent.TalentStatusModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * Wraps each call in safeApiCall over BeLiveSDKApi.
 */
class DefaultTalentRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), TalentRepository {
    override suspend fun getTalents(): Flow<Result<List<TalentModel>>> =
        safeApiCall { client.getTalents() }

    override suspend fun getTalentStatus(): Flow<Result<TalentStatusModel>> =
        safeApiCall { client.getTalentStatus() }

    override suspend fun getPendingApplications(): Flow<Result<List<TalentModel>>> =
        safeApiCall { client.getPendingApplications() }

    override suspend fun approvePendingTalent(request: TalentPendingRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.approvePendingTalent(request) }

    override suspend fun rejectPendingTalent(request: TalentPendingRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.rejectPendingTalent(request) }

    override suspend fun getTalentConfigs(request: TalentConfigsRequestModel): Flow<Result<List<TalentConfigsModel>>> =
        safeApiCall { client.getTalentConfigs(request) }

    override suspend fun getBralaTra(): Flow<Result<BralaTraModel>> =
        safeApiCall { client.getBralaTra() }
}
