/*
 * Declares the reads and sends behind a stream's gift panels. Every method is a suspend function
 * returning a Flow of Result, so a caller starts it from a coroutine and sees the outcome only by
 * collecting the flow. Three of the four send calls take the same SendGiftRequestModel, and all
 * four return the same SendGiftResponseModel.
 */
package sg.galreno.lib.streaming.data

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

/**
 * Gifts, surprise gifts, lucky tickets and red packages in a live stream.
 */
interface GiftRepository {
    suspend fun getClubGifts(clubId: Int): Flow<Result<MutableList<GiftItemModel>>>

    /**
     * Yields the same GiftStoreEntity type as getGiftStore, not a red-package-specific model.
     */
    suspend fun getRedPackage(): Flow<Result<GiftStoreEntity>>

    suspend fun getSurpriseGif(): Flow<Result<MutableList<GiftItemModel>>>

    suspend fun sendSurpriseGift(model: SendGiftRequestModel): Flow<Result<SendGiftResponseModel>>

    suspend fun grabRedPackage(id: Int, streamId: Int): Flow<Result<RedPackageGrabResponse>>

    suspend fun getGiftStore(): Flow<Result<GiftStoreEntity>>

    suspend fun sendRedPackageGift(model: RedPackageSendRequestModel): Flow<Result<SendGiftResponseModel>>

    suspend fun getRedPackageTermConditions(): Flow<Result<RedPackageTermResponse>>

    suspend fun sendGift(model: SendGiftRequestModel): Flow<Result<SendGiftResponseModel>>

    suspend fun getValnoToGift(): Flow<Result<ValnoToStoreResponse>>

    suspend fun sendValnoToGift(model: SendGiftRequestModel): Flow<Result<SendGiftResponseModel>>
}
