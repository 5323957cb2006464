/*
 * Implements TalentRepository by forwarding each talent and BralaTra operation to exactly one
 * BeLiveSDKApi call through safeApiCall from BaseRepository, which produces the returned
 * Flow<Result<...>>. Request models go to client unchanged, except in applyBralaTra, which sends
 * request.build(). The ioDispatcher defaults to Dispatchers.IO and is handed only to
 * BaseRepository. client is the only state, so the class sets no order on its calls.
 */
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

    /**
     * Approve and reject send the same TalentPendingRequestModel type and return only a Boolean.
     */
    override suspend fun approvePendingTalent(request: TalentPendingRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.approvePendingTalent(request) }

    override suspend fun rejectPendingTalent(request: TalentPendingRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.rejectPendingTalent(request) }

    override suspend fun getTalentConfigs(request: TalentConfigsRequestModel): Flow<Result<List<TalentConfigsModel>>> =
        safeApiCall { client.getTalentConfigs(request) }

    /**
     * getBralaTra takes no argument, while checkBralaTra sends a request; both return a
     * BralaTraModel.
     */
    override suspend fun getBralaTra(): Flow<Result<BralaTraModel>> =
        safeApiCall { client.getBralaTra() }

    override suspend fun checkBralaTra(request: sg.galreno.lib.streaming.model.talent.request.BralaTraRequestModel): Flow<Result<BralaTraModel>> =
        safeApiCall { client.checkBralaTra(request) }

    /**
     * This is the only call here that converts its request with build() before sending; the other
     * BralaTra calls pass the model as it is.
     */
    override suspend fun applyBralaTra(request: sg.galreno.lib.streaming.model.talent.request.BralaTraApplicationRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.applyBralaTra(request.build()) }

    override suspend fun updateBralaTra(request: sg.galreno.lib.streaming.model.talent.request.BralaTraUpdateRequestModel): Flow<Result<BralaTraModel>> =
        safeApiCall { client.updateBralaTra(request) }

    override suspend fun joinBralaTra(request: sg.galreno.lib.streaming.model.talent.request.TalentJoinRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.joinBralaTra(request) }

    /**
     * Takes no argument, so nothing in this call ties the cancellation to an earlier joinBralaTra
     * request.
     */
    override suspend fun cancelJoinBralaTra(): Flow<Result<Boolean>> =
        safeApiCall { client.cancelJoinBralaTra() }
}
