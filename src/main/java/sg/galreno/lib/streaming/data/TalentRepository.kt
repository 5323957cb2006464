/*
 * Declares the talent and BralaTra calls as suspend functions returning a Flow of Result. The
 * talent list and the pending applications share the TalentModel element type. Approve and reject
 * take the same TalentPendingRequestModel, so the request alone decides which application is acted
 * on. BralaTra get, check and update all yield BralaTraModel, while apply, join and cancel return
 * only a Boolean.
 */
package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.talent.BralaTraModel
import sg.galreno.lib.streaming.model.talent.TalentConfigsModel
import sg.galreno.lib.streaming.model.talent.TalentModel
import sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel
import sg.galreno.lib.streaming.model.talent.request.TalentPendingRequestModel
import sg.galreno.lib.streaming.model.talent.TalentStatusModel

/**
 * Talents and their agency: the talent list, one's talent status, pending applications.
 */
interface TalentRepository {
    suspend fun getTalents(): Flow<Result<List<TalentModel>>>

    suspend fun getTalentStatus(): Flow<Result<TalentStatusModel>>

    suspend fun getPendingApplications(): Flow<Result<List<TalentModel>>>

    suspend fun approvePendingTalent(request: TalentPendingRequestModel): Flow<Result<Boolean>>

    suspend fun rejectPendingTalent(request: TalentPendingRequestModel): Flow<Result<Boolean>>

    suspend fun getTalentConfigs(request: TalentConfigsRequestModel): Flow<Result<List<TalentConfigsModel>>>

    suspend fun getBralaTra(): Flow<Result<BralaTraModel>>

    suspend fun checkBralaTra(request: sg.galreno.lib.streaming.model.talent.request.BralaTraRequestModel): Flow<Result<BralaTraModel>>

    suspend fun applyBralaTra(request: sg.galreno.lib.streaming.model.talent.request.BralaTraApplicationRequestModel): Flow<Result<Boolean>>

    suspend fun updateBralaTra(request: sg.galreno.lib.streaming.model.talent.request.BralaTraUpdateRequestModel): Flow<Result<BralaTraModel>>

    suspend fun joinBralaTra(request: sg.galreno.lib.streaming.model.talent.request.TalentJoinRequestModel): Flow<Result<Boolean>>

    /**
     * Takes no argument, unlike joinBralaTra, which needs a TalentJoinRequestModel.
     */
    suspend fun cancelJoinBralaTra(): Flow<Result<Boolean>>
}
