/*
 * Implements StreamRepository by turning each stream, product, moderation, PK, gift and
 * red-package operation into one BeLiveSDKApi request, wrapped by safeApiCall from BaseRepository,
 * which supplies the returned Flow<Result<...>>. Calls take one of three routes: same-package
 * helpers imported under a Call alias, a map or small request object built inline, or the caller's
 * request object passed straight to client. Two members leave this pattern: the first
 * getIvsBitrate awaits the client directly and returns a nullable Int, and getWozaStatistic builds
 * its own flow. The only state is client, so the class imposes no order on its calls.
 */
package sg.galreno.lib.streaming.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.EndStreamDataModel
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.PushViewerLikeResponse
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.data.beginStream as beginStreamCall
import sg.galreno.lib.streaming.data.beginStreamIvs as beginStreamIvsCall
import sg.galreno.lib.streaming.data.endStream as endStreamCall
import sg.galreno.lib.streaming.data.leaveStream as leaveStreamCall
import sg.galreno.lib.streaming.data.fetchStreamDetailsBySlug as fetchStreamDetailsBySlugCall
import sg.galreno.lib.streaming.data.fetchStreamDetailsByTitle as fetchStreamDetailsByTitleCall
import sg.galreno.lib.streaming.data.fetchStreamStatistic as fetchStreamStatisticCall
import sg.galreno.lib.streaming.data.fetchProductListForStream as fetchProductListForStreamCall
import sg.galreno.lib.streaming.data.getProductListByHostId as getProductListByHostIdCall
import sg.galreno.lib.streaming.data.getClubDetail as getClubDetailCall
import sg.galreno.lib.streaming.data.pushViewerLike as pushViewerLikeCall
import sg.galreno.lib.streaming.data.reportStream as reportStreamCall
import sg.galreno.lib.streaming.data.kickUser as kickUserCall
import sg.galreno.lib.streaming.data.muteUser as muteUserCall
import sg.galreno.lib.streaming.data.checkKickStatus as checkKickStatusCall
import sg.galreno.lib.streaming.data.checkMuteStatus as checkMuteStatusCall
import sg.galreno.lib.streaming.data.callApiPkAccepted as callApiPkAcceptedCall
import sg.galreno.lib.streaming.data.callApiPkCanceled as callApiPkCanceledCall
import sg.galreno.lib.streaming.data.callApiLeavePk as callApiLeavePkCall
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.model.request.UpdateProductRequestModel
import sg.galreno.lib.streaming.model.PokeBackRequest
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.StreamServiceType
import sg.galreno.lib.streaming.model.StreamViewedResponseModel
import sg.galreno.lib.streaming.model.request.GetListStreamRequestModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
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
 * Wraps each stream call in safeApiCall; the request bodies are built by the extension functions
 * beside this file.
 */
class DefaultStreamRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), StreamRepository {
    /**
     * The Call aliases matter here. Inside this class, an unqualified beginStream(slug) would
     * resolve to this member rather than to the same-named helper, so the lambda would call this
     * method again instead of reaching the helper.
     */
    override suspend fun beginStream(slug: String): Flow<Result<Boolean>> =
        safeApiCall { beginStreamCall(slug) }

    override suspend fun beginStreamIvs(slug: String): Flow<Result<Boolean>> =
        safeApiCall { beginStreamIvsCall(slug) }

    override suspend fun endStream(slug: String): Flow<Result<EndStreamDataModel>> =
        safeApiCall { endStreamCall(slug) }

    override suspend fun leaveStream(streamUserId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { leaveStreamCall(streamUserId, slug) }

    override suspend fun fetchStreamDetailsBySlug(slug: String): Flow<Result<StreamModel>> =
        safeApiCall { fetchStreamDetailsBySlugCall(slug) }

    /**
     * Looks a stream up by title together with a password; both strings go to the helper as given.
     */
    override suspend fun fetchStreamDetailsByTitle(title: String, password: String): Flow<Result<StreamModel>> =
        safeApiCall { fetchStreamDetailsByTitleCall(title, password) }

    override suspend fun fetchStreamStatistic(slug: String): Flow<Result<StreamStatisticModel>> =
        safeApiCall { fetchStreamStatisticCall(slug) }

    override suspend fun fetchProductListForStream(slug: String): Flow<Result<List<ProductModel>>> =
        safeApiCall { fetchProductListForStreamCall(slug) }

    override suspend fun getProductListByHostId(hostUserId: Int): Flow<Result<List<ProductModel>>> =
        safeApiCall { getProductListByHostIdCall(hostUserId) }

    // The swipe list around the current stream, and a page of the live list.
    override suspend fun getListStream(request: GetListStreamRequestModel): Flow<Result<List<StreamModel>>> =
        safeApiCall { client.getListStream(0, true, null, request.currentSlug) }

    /**
     * The request overload above always asks from offset 0, for live streams, with no
     * postStreamKey, and passes only currentSlug as the fourth argument. This overload takes the
     * first three values from the caller and passes null for currentSlug, so these lists never
     * anchor on a slug. For example, getListStream(20, false, key) sends (20, false, key, null).
     */
    override suspend fun getListStream(offset: Int, isLiveStreams: Boolean, postStreamKey: String?): Flow<Result<List<StreamModel>>> =
        safeApiCall { client.getListStream(offset, isLiveStreams, postStreamKey, null) }

    /**
     * streamServiceType is sent as its enum ordinal, so reordering or inserting StreamServiceType
     * constants changes the number the server receives. refresh goes as a plain Boolean.
     */
    override suspend fun joinStream(apiKey: String, slug: String, streamServiceType: StreamServiceType, refresh: Boolean): Flow<Result<Any>> =
        safeApiCall { client.joinStream(mapOf("apiKey" to apiKey, "slug" to slug, "streamServiceType" to streamServiceType.ordinal, "refresh" to refresh)) }

    override suspend fun sendAnnouncement(slug: String): Flow<Result<Boolean>> =
        safeApiCall { client.sendAnnouncement(mapOf("slug" to slug)) }

    /**
     * PokeBackRequest takes its five values by position, so they must stay in the order giftId,
     * userId, streamId, isInPk, costBean to land in the right fields.
     */
    override suspend fun pokeBack(giftId: Int, userId: Int, streamId: Int, isInPk: Boolean, costBean: Int): Flow<Result<SendGiftResponseModel>> =
        safeApiCall { client.pokeBack(PokeBackRequest(giftId, userId, streamId, isInPk, costBean)) }

    /**
     * Builds a PokeGiftRequest from the slug and the host id, and returns the server's poke gift
     * response.
     */
    override suspend fun getPokeGifts(slug: String, hostUserId: Int): Flow<Result<sg.galreno.lib.streaming.model.PokeGiftsResponse>> =
        safeApiCall { client.getPokeGifts(sg.galreno.lib.streaming.model.PokeGiftRequest(slug, hostUserId)) }

    /**
     * Sends streamId and userId as a two-entry map.
     */
    override suspend fun postView(streamId: Int, userId: Int): Flow<Result<StreamViewedResponseModel>> =
        safeApiCall { client.postView(mapOf("streamId" to streamId, "userId" to userId)) }

    /**
     * Unlike its overload further down, this one returns no Flow. It awaits the client on the
     * caller's coroutine and returns the response's data field, which may itself be null.
     */
    override suspend fun getIvsBitrate(channelName: String, ivsChannelArn: String): Int? =
        try {
            client.getIvsBitrate(mapOf("channelName" to channelName, "channelArn" to ivsChannelArn)).data
        } catch (e: Exception) {
            // Any Exception from the request or from reading the response becomes null. Callers
            // therefore cannot tell a failed call from a response that has no data.
            null
        }

    // Add and update send the request's multipart form.
    override suspend fun addProduct(request: AddProductRequestModel): Flow<Result<ProductModel>> =
        safeApiCall { client.addProduct(request.build()) }

    override suspend fun updateProduct(request: UpdateProductRequestModel): Flow<Result<ProductModel>> =
        safeApiCall { client.updateProduct(request.build()) }

    /**
     * Sends the product id as a one-entry map under productId. deleteAllProducts below sends no
     * argument at all.
     */
    override suspend fun deleteProduct(productId: Int): Flow<Result<Boolean>> =
        safeApiCall { client.deleteProduct(mapOf("productId" to productId)) }

    override suspend fun deleteAllProducts(): Flow<Result<Boolean>> =
        safeApiCall { client.deleteAllProducts() }

    override suspend fun getClubDetail(clubId: Int): Flow<Result<ClubModel>> =
        safeApiCall { getClubDetailCall(clubId) }

    override suspend fun pushViewerLike(slug: String): Flow<Result<PushViewerLikeResponse>> =
        safeApiCall { pushViewerLikeCall(slug) }

    /**
     * reportStream goes through the helper with a reason, while unReportStream builds its map
     * inline with only the slug.
     */
    override suspend fun reportStream(slug: String, reason: String): Flow<Result<Boolean>> =
        safeApiCall { reportStreamCall(slug, reason) }

    override suspend fun unReportStream(slug: String): Flow<Result<Boolean>> =
        safeApiCall { client.unReportStream(mapOf("slug" to slug)) }

    /**
     * Bypasses safeApiCall. fetchWozaStatistic runs when the flow is collected, its value is
     * emitted as Success, and any exception it throws is turned into an Error by catch. The cast
     * widens Success to Result<WozaStatisticsModel>, so the same flow can also carry the Error.
     * There is no flowOn, so the work runs in the collector's context.
     */
    override suspend fun getWozaStatistic(slug: String): Flow<Result<sg.galreno.lib.streaming.model.WozaStatisticsModel>> =
        flow { emit(Result.Success(fetchWozaStatistic(slug)) as Result<sg.galreno.lib.streaming.model.WozaStatisticsModel>) }
            .catch { emit(Result.Error(it)) }

    override suspend fun getNaughtyWords(): Flow<Result<List<String>>> =
        safeApiCall { client.getNaughtyWords() }

    /**
     * Sends the type and the three paging values as one map. The result is typed Result<out Any>,
     * so callers must cast the data themselves.
     */
    override suspend fun streamPopularIndex(livestreamType: String, currentPage: Int, hits: Int, maxPageNumbers: Int): Flow<Result<out Any>> =
        safeApiCall {
            client.streamPopularIndex(mapOf("livestreamType" to livestreamType, "currentPage" to currentPage,
                "hits" to hits, "maxPageNumbers" to maxPageNumbers))
        }

    /**
     * The messages list goes into the map as a single value next to streamId.
     */
    override suspend fun uploadAchievedMessages(streamId: String, messages: List<sg.galreno.lib.streaming.model.chat.ChatMessageModel>): Flow<Result<Boolean>> =
        safeApiCall { client.uploadAchievedMessages(mapOf("streamId" to streamId, "messages" to messages)) }

    /**
     * Reshapes the response. A Success is rebuilt with data.toString(), so whatever the client
     * returns becomes its string form. Any other Result is cast to Result<String> and passed on
     * unchanged.
     */
    override suspend fun getFloatingTextSticker(params: HashMap<String, String>): Flow<Result<String>> =
        safeApiCall { client.getFloatingTextSticker(params) }.map { if (it is Result.Success) Result.Success(it.data.toString()) else it as Result<String> }

    override suspend fun kickUser(userId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { kickUserCall(userId, slug) }

    override suspend fun muteUser(userId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { muteUserCall(userId, slug) }

    /**
     * unKickUser and unMuteUser build LiveCommandModel inline with named arguments, whereas
     * kickUser and muteUser go through the aliased helpers.
     */
    override suspend fun unKickUser(userId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { client.unKickUser(sg.galreno.lib.streaming.model.LiveCommandModel(userId = userId, slug = slug)) }

    override suspend fun unMuteUser(userId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { client.unMuteUser(sg.galreno.lib.streaming.model.LiveCommandModel(userId = userId, slug = slug)) }

    /**
     * Both status checks return a Boolean Result for the given user in the given stream.
     */
    override suspend fun checkKickStatus(userId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { checkKickStatusCall(userId, slug) }

    override suspend fun checkMuteStatus(userId: Int, slug: String): Flow<Result<Boolean>> =
        safeApiCall { checkMuteStatusCall(userId, slug) }

    /**
     * The PK helpers identify the opponent differently: accept takes opponentSlug, cancel takes
     * opponentUserId, and leave takes only the owner slug.
     */
    override suspend fun callApiPkAccepted(ownerSlug: String, opponentSlug: String): Flow<Result<Boolean>> =
        safeApiCall { callApiPkAcceptedCall(ownerSlug, opponentSlug) }

    override suspend fun callApiPkCanceled(ownerSlug: String, opponentUserId: Int): Flow<Result<Boolean>> =
        safeApiCall { callApiPkCanceledCall(ownerSlug, opponentUserId) }

    override suspend fun callApiLeavePk(ownerSlug: String): Flow<Result<Boolean>> =
        safeApiCall { callApiLeavePkCall(ownerSlug) }

    /**
     * The PK list, MVP, PK request, keep-alive and state-update calls from here on pass the
     * caller's request model straight to client.
     */
    override suspend fun getOpponentPkList(request: ListOpponentPkRequest): Flow<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>> =
        safeApiCall { client.getOpponentPkList(request) }

    override suspend fun getTagListLiveStream(): Flow<Result<List<TagListLiveStreamModel>>> =
        safeApiCall { client.getTagListLiveStream() }

    override suspend fun getPkStreams(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<PkStreamInfo>>> =
        safeApiCall { client.getPkStreams(request) }

    /**
     * getMvpUsers and getPkMvpUsers take the same MvpRequest and return the same paged UserModel
     * type; they differ only in the endpoint.
     */
    override suspend fun getMvpUsers(request: MvpRequest): Flow<Result<BaseDataPagingResponseModel<UserModel>>> =
        safeApiCall { client.getMvpUsers(request) }

    override suspend fun getPkMvpUsers(request: MvpRequest): Flow<Result<BaseDataPagingResponseModel<UserModel>>> =
        safeApiCall { client.getPkMvpUsers(request) }

    override suspend fun callApiPkRequest(request: PkRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.callApiPkRequest(request) }

    override suspend fun keepPkAlive(request: KeepPkRequest): Flow<Result<Boolean>> =
        safeApiCall { client.keepPkAlive(request) }

    override suspend fun updatePkState(request: UpdatePkStateRequest): Flow<Result<Boolean>> =
        safeApiCall { client.updatePkState(request) }

    override suspend fun sendValnoToTicket(request: ValnoToTicketRequest): Flow<Result<ValnoToDrawResponse>> =
        safeApiCall { client.sendValnoToTicket(request) }

    override suspend fun getBeautyList(): Flow<Result<BeautyResponse>> =
        safeApiCall { client.getBeautyList() }

    /**
     * stopIvsStream and shareStream each send the slug as a one-entry map.
     */
    override suspend fun stopIvsStream(slug: String): Flow<Result<StopIvsResponseModel>> =
        safeApiCall { client.stopIvsStream(mapOf("slug" to slug)) }

    override suspend fun shareStream(slug: String): Flow<Result<Boolean>> =
        safeApiCall { client.shareStream(mapOf("slug" to slug)) }

    override suspend fun getCurrentGetPackages(streamId: Int): Flow<Result<List<RedPackageCurrent>>> =
        safeApiCall { client.getCurrentGetPackages(mapOf("streamId" to streamId)) }

    /**
     * page and pageSize are sent as given; the repository does not check their range.
     */
    override suspend fun getRedPackageLeaderBoard(page: Int, pageSize: Int): Flow<Result<RedPackageLeaderBoardResponse>> =
        safeApiCall { client.getRedPackageLeaderBoard(mapOf("page" to page, "pageSize" to pageSize)) }

    override suspend fun getValnoToTicket(): Flow<Result<List<ValnoToTicket>>> =
        safeApiCall { client.getValnoToTicket() }

    override suspend fun createStream(request: sg.galreno.lib.streaming.model.request.CreateStreamRequestModel): Flow<Result<StreamModel>> =
        safeApiCall { client.createStream(request) }

    /**
     * Like addProduct, the cover upload sends request.build() rather than the request itself.
     */
    override suspend fun uploadStreamCover(request: sg.galreno.lib.streaming.model.request.UploadStreamCoverRequest): Flow<Result<StreamModel>> =
        safeApiCall { client.uploadStreamCover(request.build()) }

    /**
     * The streamId argument is sent under the map key slug, so callers must pass the value the
     * server expects as a slug.
     */
    override suspend fun saveRecord(streamId: String): Flow<Result<Boolean>> =
        safeApiCall { client.saveRecord(mapOf("slug" to streamId)) }

    /**
     * This getIvsBitrate overload returns a Flow and passes the path string and the
     * IvsBitrateRequest straight to client. The Int? overload above instead keeps only the data
     * field.
     */
    override suspend fun getIvsBitrate(path: String, request: sg.galreno.lib.streaming.model.IvsBitrateRequest): Flow<Result<sg.galreno.lib.streaming.model.IvsBitrateResponse>> =
        safeApiCall { client.getIvsBitrate(path, request) }

    /**
     * rivalSlugs is sent as one list value next to the caller's own slug.
     */
    override suspend fun requestPkRivals(slug: String, rivalSlugs: List<String>): Flow<Result<Boolean>> =
        safeApiCall { client.requestPkRivals(mapOf("slug" to slug, "rivalSlugs" to rivalSlugs)) }
}
