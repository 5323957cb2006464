/*
 * Serves gift, surprise-gift, red-package and ValnoTo requests. Each method forwards to one call
 * on the BeLiveSDKApi client inside safeApiCall, which is inherited from BaseRepository.
 * safeApiCall turns that call into the Flow of Result that the caller collects. The class holds no
 * state beyond the client and the dispatcher it gives to its base class.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import app.result.Result
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreEntity
import sg.galreno.lib.streaming.model.ValnoToStoreResponse
import sg.galreno.lib.streaming.model.RedPackageGrabRequest
import sg.galreno.lib.streaming.model.RedPackageGrabResponse
import sg.galreno.lib.streaming.model.RedPackageSendRequestModel
import sg.galreno.lib.streaming.model.RedPackageTermResponse
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.request.SendGiftRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi

/**
 * The dispatcher defaults to Dispatchers.IO and goes to BaseRepository. Some methods below name it
 * again as safeApiCall(ioDispatcher) and others call safeApiCall without it.
 */
class DefaultGiftRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), GiftRepository {

    /**
     * clubId is passed to the client unchanged, with no check made on it here.
     */
    override suspend fun getClubGifts(clubId: Int): Flow<Result<MutableList<GiftItemModel>>> = safeApiCall {
        client.getClubGifts(clubId)
    }
    override suspend fun getRedPackage(): Flow<Result<GiftStoreEntity>> = safeApiCall {
        client.getRedPackage()
    }

    override suspend fun getSurpriseGif(): Flow<Result<MutableList<GiftItemModel>>> =
        safeApiCall {
            client.getSurpriseGift()
        }

    /**
     * This method passes ioDispatcher to safeApiCall explicitly, as do sendRedPackageGift and
     * sendGift, while getSurpriseGif does not.
     */
    override suspend fun sendSurpriseGift(model: SendGiftRequestModel): Flow<Result<SendGiftResponseModel>> =
        safeApiCall (ioDispatcher) {
            client.sendSurpriseGift(
                model
            )
        }

    /**
     * id and streamId fill RedPackageGrabRequest by position. Both are Int, so swapping them would
     * still compile but send the wrong values.
     */
    override suspend fun grabRedPackage(id: Int, streamId: Int): Flow<Result<RedPackageGrabResponse>> =
        safeApiCall {
            client.grabRedPackage(
                RedPackageGrabRequest(
                    id,
                    streamId
                )
            )
        }

    override suspend fun getGiftStore(): Flow<Result<GiftStoreEntity>> =
        safeApiCall (ioDispatcher) {
            client.getGiftStore()
        }

    override suspend fun sendRedPackageGift(model: RedPackageSendRequestModel): Flow<Result<SendGiftResponseModel>> =
        safeApiCall (ioDispatcher) {
            client.sendRedPackageGift(model)
        }

    override suspend fun getRedPackageTermConditions(): Flow<Result<RedPackageTermResponse>> =
        safeApiCall (ioDispatcher) {
            client.getRedPackageTermConditions()
        }

    override suspend fun sendGift(model: SendGiftRequestModel): Flow<Result<SendGiftResponseModel>> =
        safeApiCall (ioDispatcher) {
            client.sendGift(model)
        }

    override suspend fun getValnoToGift(): Flow<Result<ValnoToStoreResponse>> =
        safeApiCall {
            client.getValnoToGift()
        }

    /**
     * This takes the same SendGiftRequestModel as sendGift and sendSurpriseGift but calls the
     * client's ValnoTo endpoint, without passing the dispatcher.
     */
    override suspend fun sendValnoToGift(model: SendGiftRequestModel): Flow<Result<SendGiftResponseModel>> =
        safeApiCall {
            client.sendValnoToGift(model)
        }
}
