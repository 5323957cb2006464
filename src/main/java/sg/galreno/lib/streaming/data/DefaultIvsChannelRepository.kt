/*
 * Implements IvsChannelRepository by sending each call to the BeLiveSDKApi client through
 * BaseRepository's wrappers, which hand back the outcome as a Flow of Result. Delete, detail and
 * stop each wrap just the channel slug in an IvsAPIRequestModel, while create passes its request
 * model through unchanged.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import app.result.Result
import sg.galreno.lib.streaming.model.IVSChannelModel
import sg.galreno.lib.streaming.model.IVSDeleteChannelModel
import sg.galreno.lib.streaming.model.IVSStopChannelModel
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel
import sg.galreno.lib.streaming.model.request.IvsAPIRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * The dispatcher defaults to Dispatchers.IO and is only handed to BaseRepository; this class never
 * uses it directly.
 */
class DefaultIvsChannelRepository(
    private val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher),
    IvsChannelRepository {


    /**
     * Only create goes through safeApiCall; the other three use safeApiCallWithoutBaseResponse.
     */
    override suspend fun createIvsChannel(model: CreateStreamRequestModel): Flow<Result<StreamModel>> =
        safeApiCall { client.createIvsChannel(model) }

    override suspend fun deleteChannel(slug: String): Flow<Result<IVSDeleteChannelModel>> =
        safeApiCallWithoutBaseResponse {
            val model = IvsAPIRequestModel(
                slug = slug,
            )
            client.deleteIvsChannel(model)
        }

    override suspend fun getChannelDetail(slug: String): Flow<Result<IVSChannelModel>> =
        safeApiCallWithoutBaseResponse {
            val model = IvsAPIRequestModel(
                slug = slug,
            )
            client.ivsChannelDetail(model)
        }

    override suspend fun stopChannel(slug: String): Flow<Result<IVSStopChannelModel>> =
        safeApiCallWithoutBaseResponse {
            // The request is shaped the same as for delete and detail; only the client endpoint
            // differs.
            val model = IvsAPIRequestModel(
                slug = slug,
            )
            client.stopIvsChannel(model)
        }

}
