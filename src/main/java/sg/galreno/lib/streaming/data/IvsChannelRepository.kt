/*
 * Declares the channel calls as suspend functions returning a Flow of Result. Creation takes the
 * same CreateStreamRequestModel as StreamRepository.createStream and returns a StreamModel, while
 * delete, detail and stop all address the channel by its slug.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.flow.Flow
import app.result.Result
import sg.galreno.lib.streaming.model.IVSChannelModel
import sg.galreno.lib.streaming.model.IVSDeleteChannelModel
import sg.galreno.lib.streaming.model.IVSStopChannelModel
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel
import sg.galreno.lib.streaming.model.request.IvsAPIRequestModel

/**
 * The IVS channels an OBS or external encoder streams into.
 */
interface IvsChannelRepository {
    suspend fun createIvsChannel(model: CreateStreamRequestModel): Flow<Result<StreamModel>>

    suspend fun deleteChannel(slug: String): Flow<Result<IVSDeleteChannelModel>>

    suspend fun getChannelDetail(slug: String): Flow<Result<IVSChannelModel>>

    suspend fun stopChannel(slug: String): Flow<Result<IVSStopChannelModel>>
}
