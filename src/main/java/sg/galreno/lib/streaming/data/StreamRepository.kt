/*
 * Declares the live-stream calls. All but one are suspend functions returning a Flow of Result;
 * the exception is the getIvsBitrate overload that returns a nullable Int directly. Lifecycle,
 * moderation and PK calls address a stream by slug, while views, pokes and red packages use a
 * numeric id. uploadAchievedMessages and saveRecord take the id as a String. The interface itself
 * enforces no order between create, begin, end and stop.
 */
package sg.galreno.lib.streaming.data

import app.result.Result
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.EndStreamDataModel
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.StreamServiceType
import sg.galreno.lib.streaming.model.StreamViewedResponseModel
import sg.galreno.lib.streaming.model.request.GetListStreamRequestModel
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.model.request.UpdateProductRequestModel
import sg.galreno.lib.streaming.model.PushViewerLikeResponse
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.request.ListOpponentPkRequest
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.BeautyResponse
import sg.galreno.lib.streaming.model.request.KeepPkRequest
import sg.galreno.lib.streaming.model.MvpRequest
import sg.galreno.lib.streaming.model.request.PkRequestModel
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.model.StopIvsResponseModel
import sg.galreno.lib.streaming.model.TagListLiveStreamModel
import sg.galreno.lib.streaming.model.request.UpdatePkStateRequest
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.ValnoToDrawResponse
import sg.galreno.lib.streaming.model.ValnoToTicketRequest
import sg.galreno.lib.streaming.model.RedPackageCurrent
import sg.galreno.lib.streaming.model.RedPackageLeaderBoardResponse
import sg.galreno.lib.streaming.model.ValnoToTicket

/**
 * The live-stream calls: begin, end, join, details, moderation and PK.
 */
interface StreamRepository {
    /**
     * beginStream and beginStreamIvs both take only the slug and report a Boolean, so the caller
     * must pick the right one itself.
     */
    suspend fun beginStream(slug: String): Flow<Result<Boolean>>

    suspend fun beginStreamIvs(slug: String): Flow<Result<Boolean>>

    /**
     * Unlike the begin calls, ending returns an EndStreamDataModel rather than a Boolean.
     */
    suspend fun endStream(slug: String): Flow<Result<EndStreamDataModel>>

    suspend fun leaveStream(streamUserId: Int, slug: String): Flow<Result<Boolean>>

    suspend fun fetchStreamDetailsBySlug(slug: String): Flow<Result<StreamModel>>

    /**
     * An alternative lookup by title plus password; both lookups yield the same StreamModel.
     */
    suspend fun fetchStreamDetailsByTitle(title: String, password: String): Flow<Result<StreamModel>>

    suspend fun fetchStreamStatistic(slug: String): Flow<Result<StreamStatisticModel>>

    suspend fun fetchProductListForStream(slug: String): Flow<Result<List<ProductModel>>>

    /**
     * Looks up products by host user id, whereas fetchProductListForStream keys on the stream
     * slug.
     */
    suspend fun getProductListByHostId(hostUserId: Int): Flow<Result<List<ProductModel>>>

    suspend fun getListStream(request: GetListStreamRequestModel): Flow<Result<List<StreamModel>>>

    /**
     * An overload with loose arguments instead of a GetListStreamRequestModel; postStreamKey is
     * nullable.
     */
    suspend fun getListStream(offset: Int, isLiveStreams: Boolean, postStreamKey: String?): Flow<Result<List<StreamModel>>>

    /**
     * The Result carries Any, so the caller must check the concrete type before using it; refresh
     * and streamServiceType are sent along with the apiKey and slug.
     */
    suspend fun joinStream(apiKey: String, slug: String, streamServiceType: StreamServiceType, refresh: Boolean): Flow<Result<Any>>

    suspend fun sendAnnouncement(slug: String): Flow<Result<Boolean>>

    suspend fun getPokeGifts(slug: String, hostUserId: Int): Flow<Result<sg.galreno.lib.streaming.model.PokeGiftsResponse>>
    /**
     * Returns the same SendGiftResponseModel as the gift sends, and needs the PK flag and bean
     * cost from the caller.
     */
    suspend fun pokeBack(giftId: Int, userId: Int, streamId: Int, isInPk: Boolean, costBean: Int): Flow<Result<SendGiftResponseModel>>

    /**
     * Keyed by numeric stream and user ids rather than by slug.
     */
    suspend fun postView(streamId: Int, userId: Int): Flow<Result<StreamViewedResponseModel>>

    /** The IVS channel's ingest bitrate in kbps, or null when none is measured (or the call fails). */
    suspend fun getIvsBitrate(channelName: String, ivsChannelArn: String): Int?

    suspend fun addProduct(request: AddProductRequestModel): Flow<Result<ProductModel>>

    suspend fun updateProduct(request: UpdateProductRequestModel): Flow<Result<ProductModel>>

    suspend fun deleteProduct(productId: Int): Flow<Result<Boolean>>

    /**
     * Takes no argument at all, unlike deleteProduct, which names one product id.
     */
    suspend fun deleteAllProducts(): Flow<Result<Boolean>>

    suspend fun getClubDetail(clubId: Int): Flow<Result<ClubModel>>

    suspend fun pushViewerLike(slug: String): Flow<Result<PushViewerLikeResponse>>

    suspend fun reportStream(slug: String, reason: String): Flow<Result<Boolean>>

    /**
     * Un-reporting needs only the slug, while reportStream also sends a reason.
     */
    suspend fun unReportStream(slug: String): Flow<Result<Boolean>>

    suspend fun getWozaStatistic(slug: String): Flow<Result<sg.galreno.lib.streaming.model.WozaStatisticsModel>>

    suspend fun getNaughtyWords(): Flow<Result<List<String>>>

    /**
     * The Result is typed out Any, so the payload type is not fixed here and callers must check it
     * before casting.
     */
    suspend fun streamPopularIndex(livestreamType: String, currentPage: Int, hits: Int, maxPageNumbers: Int): Flow<Result<out Any>>

    /**
     * streamId is a String here, though postView, pokeBack and getCurrentGetPackages take it as an
     * Int.
     */
    suspend fun uploadAchievedMessages(streamId: String, messages: List<sg.galreno.lib.streaming.model.chat.ChatMessageModel>): Flow<Result<Boolean>>

    /** The stream's floating text sticker as JSON (a FloatingTextModel). */
    suspend fun getFloatingTextSticker(params: HashMap<String, String>): Flow<Result<String>>

    /**
     * All six kick and mute calls take (userId, slug). The two check calls return a Boolean like
     * the rest, so the result type does not tell a status answer from an acknowledgement.
     */
    suspend fun kickUser(userId: Int, slug: String): Flow<Result<Boolean>>

    suspend fun muteUser(userId: Int, slug: String): Flow<Result<Boolean>>

    suspend fun unKickUser(userId: Int, slug: String): Flow<Result<Boolean>>

    suspend fun unMuteUser(userId: Int, slug: String): Flow<Result<Boolean>>

    suspend fun checkKickStatus(userId: Int, slug: String): Flow<Result<Boolean>>

    suspend fun checkMuteStatus(userId: Int, slug: String): Flow<Result<Boolean>>

    /**
     * The three PK lifecycle calls name the opponent differently: accept by opponent slug, cancel
     * by opponent user id, and leave not at all.
     */
    suspend fun callApiPkAccepted(ownerSlug: String, opponentSlug: String): Flow<Result<Boolean>>

    suspend fun callApiPkCanceled(ownerSlug: String, opponentUserId: Int): Flow<Result<Boolean>>

    suspend fun callApiLeavePk(ownerSlug: String): Flow<Result<Boolean>>

    suspend fun getOpponentPkList(request: ListOpponentPkRequest): Flow<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>>

    suspend fun getTagListLiveStream(): Flow<Result<List<TagListLiveStreamModel>>>

    suspend fun getPkStreams(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<PkStreamInfo>>>

    /**
     * getMvpUsers and getPkMvpUsers take the same MvpRequest and page the same UserModel type;
     * only the method called differs.
     */
    suspend fun getMvpUsers(request: MvpRequest): Flow<Result<BaseDataPagingResponseModel<UserModel>>>

    suspend fun getPkMvpUsers(request: MvpRequest): Flow<Result<BaseDataPagingResponseModel<UserModel>>>

    suspend fun callApiPkRequest(request: PkRequestModel): Flow<Result<Boolean>>

    suspend fun keepPkAlive(request: KeepPkRequest): Flow<Result<Boolean>>

    suspend fun updatePkState(request: UpdatePkStateRequest): Flow<Result<Boolean>>

    /**
     * Sending a ticket yields a ValnoToDrawResponse, not a Boolean.
     */
    suspend fun sendValnoToTicket(request: ValnoToTicketRequest): Flow<Result<ValnoToDrawResponse>>

    suspend fun getBeautyList(): Flow<Result<BeautyResponse>>

    /**
     * Takes the slug like beginStreamIvs and returns a StopIvsResponseModel.
     */
    suspend fun stopIvsStream(slug: String): Flow<Result<StopIvsResponseModel>>

    suspend fun shareStream(slug: String): Flow<Result<Boolean>>

    /**
     * Keyed by numeric stream id, and returns a list that can hold more than one package.
     */
    suspend fun getCurrentGetPackages(streamId: Int): Flow<Result<List<RedPackageCurrent>>>

    /** The receivers of the caller's latest red package, a page at a time; code 1208 while it is still being grabbed. */
    suspend fun getRedPackageLeaderBoard(page: Int, pageSize: Int): Flow<Result<RedPackageLeaderBoardResponse>>

    /** The lucky tickets the caller can draw, each with its prizes. */
    suspend fun getValnoToTicket(): Flow<Result<List<ValnoToTicket>>>

    /** Creates the host's stream from the pre-live screen's choices. */
    suspend fun createStream(request: sg.galreno.lib.streaming.model.request.CreateStreamRequestModel): Flow<Result<StreamModel>>

    /**
     * Returns a StreamModel, the same type that createStream and fetchStreamDetailsBySlug yield.
     */
    suspend fun uploadStreamCover(request: sg.galreno.lib.streaming.model.request.UploadStreamCoverRequest): Flow<Result<StreamModel>>

    /** Keeps the ended stream's recording. */
    suspend fun saveRecord(streamId: String): Flow<Result<Boolean>>

    /** The encoder's report (statusCode and a JSON body with the bitrate) from the given path. */
    suspend fun getIvsBitrate(path: String, request: sg.galreno.lib.streaming.model.IvsBitrateRequest): Flow<Result<sg.galreno.lib.streaming.model.IvsBitrateResponse>>

    /** Invites more live streams (by slug) to this stream's PK. */
    suspend fun requestPkRivals(slug: String, rivalSlugs: List<String>): Flow<Result<Boolean>>
}
