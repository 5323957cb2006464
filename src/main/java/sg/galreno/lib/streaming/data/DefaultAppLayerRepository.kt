package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.CountryCategory
import sg.galreno.lib.streaming.model.NotificationItemModel
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.model.request.NotificationRequestModel
import sg.galreno.lib.streaming.model.request.PopularByTagRequestModel
import sg.galreno.lib.streaming.model.request.StreamsByRegionRequest
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.data.checkTelvoTraPDPA as checkTelvoTraPDPACall
import sg.galreno.lib.streaming.data.claimDailyMission as claimDailyMissionCall
import sg.galreno.lib.streaming.data.getHomePageData as getHomePageDataCall
import sg.galreno.lib.streaming.data.getTelvoTraProductsBySeller as getTelvoTraProductsBySellerCall
import sg.galreno.lib.streaming.data.purchaseTelvoTra as purchaseTelvoTraCall
import sg.galreno.lib.streaming.data.updateLanguage as updateLanguageCall
import sg.galreno.lib.streaming.data.updateTelvoTraPDPA as updateTelvoTraPDPACall
import sg.galreno.lib.streaming.data.updateTelvoTraPhone as updateTelvoTraPhoneCall
import sg.galreno.lib.streaming.model.AppConfigModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.PosterModel
import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.mainpage.MainPageDataModel
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import sg.galreno.lib.streaming.model.AchievementRequestModel
import sg.galreno.lib.streaming.model.AchievementModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.request.UnblockUserRequestModel
import sg.galreno.lib.streaming.model.request.SettingFeaturesRequestModel
import sg.galreno.lib.streaming.model.BlockedUserModel
import sg.galreno.lib.streaming.model.BralaVexRequest
import sg.galreno.lib.streaming.model.BroadcastChatHistoryRequest
import sg.galreno.lib.streaming.model.BroadcastDeleteRequest
import sg.galreno.lib.streaming.model.BroadcastIdRequest
import sg.galreno.lib.streaming.model.BroadcastMember
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.request.ClubsDetailRequest
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.request.ConversationRequestModel
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel
import sg.galreno.lib.streaming.model.DailyMissionResponseModel
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.model.request.FollowRequestModel
import sg.galreno.lib.streaming.model.GetAvailableBroadcastMemberRequest
import sg.galreno.lib.streaming.model.GetBroadcastInfoResponse
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.model.request.LeaderboardClubRequestModel
import sg.galreno.lib.streaming.model.request.LeaderboardRequestModel
import sg.galreno.lib.streaming.model.request.LeaderboardSubscriptionRequestModel
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel
import sg.galreno.lib.streaming.model.SuggestionUserModel
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel
import sg.galreno.lib.streaming.model.request.GetObvoMexRequestModel
import sg.galreno.lib.streaming.model.ObvoMexModel

/**
 * Wraps each API call in safeApiCall; the calls that build a request body are the extension
 * functions beside this file.
 */
class DefaultAppLayerRepository(
    val client: BeLiveSDKApi,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepository(ioDispatcher), AppLayerRepository {

    override suspend fun getCountries(): Flow<Result<List<Country>>> = safeApiCall { client.getCountries() }

    override suspend fun getNotificationList(request: NotificationRequestModel): Flow<Result<BaseDataPagingResponseModel<NotificationItemModel>>> =
        safeApiCall { client.getNotificationList(request) }

    override suspend fun searchUser(request: sg.galreno.lib.streaming.model.request.SearchUserRequestEntity): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.SearchUserEntity>>> =
        safeApiCall { client.searchUser(request) }

    override suspend fun getStreamsByTag(request: PopularByTagRequestModel): Flow<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>> =
        safeApiCall { client.getStreamsByTag(request) }

    override suspend fun getStreamsByRegion(request: StreamsByRegionRequest): Flow<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>> =
        safeApiCall { client.getStreamsByRegion(request) }

    override suspend fun getRegionCategories(): Flow<Result<List<CountryCategory>>> = safeApiCall { client.getRegionCategories() }

    override suspend fun sendBroadcastChat(body: okhttp3.MultipartBody): Flow<Result<sg.galreno.lib.streaming.model.request.ChatHistory>> =
        safeApiCall { client.sendBroadcastChat(body) }

    override suspend fun savedChat(body: okhttp3.MultipartBody): Flow<Result<sg.galreno.lib.streaming.model.request.ChatHistory>> =
        safeApiCall { client.savedChat(body) }

    override suspend fun getChatHistory(partnerUserId: Int, page: Int): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.chat.ChatMessageModel>>> =
        safeApiCall { client.getChatHistory(mapOf("partnerUserId" to partnerUserId, "nextId" to page)) }

    override suspend fun getAppConfigs(): Flow<Result<AppConfigModel>> = safeApiCall { client.getAppConfigs() }

    override suspend fun getPosters(): Flow<Result<List<PosterModel>>> = safeApiCall { client.getPosters() }

    override suspend fun getHomePageData(blockIndex: Int): Flow<Result<MainPageDataModel>> =
        safeApiCall { getHomePageDataCall(blockIndex) }

    override suspend fun updateLanguage(languageCode: Int): Flow<Result<Boolean>> =
        safeApiCall { updateLanguageCall(languageCode) }

    override suspend fun claimDailyMission(missionId: Int, stage: Int): Flow<Result<Boolean>> =
        safeApiCall { claimDailyMissionCall(missionId, stage) }

    override suspend fun getTelvoTraProductsBySeller(userId: Int): Flow<Result<List<TelvoTraProductModel>>> =
        safeApiCall { getTelvoTraProductsBySellerCall(userId) }

    override suspend fun purchaseTelvoTra(telvotraId: Int, streamId: Int): Flow<Result<TelvoTraPurchaseResponseModel>> =
        safeApiCall { purchaseTelvoTraCall(telvotraId, streamId) }

    override suspend fun checkTelvoTraPDPA(orderNumber: String): Flow<Result<TelvoTraPDPAContentModel>> =
        safeApiCall { checkTelvoTraPDPACall(orderNumber) }

    override suspend fun updateTelvoTraPDPA(orderNumber: String): Flow<Result<Boolean>> =
        safeApiCall { updateTelvoTraPDPACall(orderNumber) }

    override suspend fun updateTelvoTraPhone(phonePrefix: String, phone: String): Flow<Result<Boolean>> =
        safeApiCall { updateTelvoTraPhoneCall(phonePrefix, phone) }

    override suspend fun getFollowersUsers(request: FollowRequestModel): Flow<Result<BaseDataPagingResponseModel<FollowItemModel>>> =
        safeApiCall { client.getFollowersUsers(request) }

    override suspend fun getFollowingUsers(request: FollowRequestModel): Flow<Result<BaseDataPagingResponseModel<FollowItemModel>>> =
        safeApiCall { client.getFollowingUsers(request) }

    override suspend fun getNewbieUsers(): Flow<Result<List<SuggestionUserModel>>> =
        safeApiCall { client.getNewbieUsers() }

    override suspend fun getFeaturedUsers(): Flow<Result<List<SuggestionUserModel>>> =
        safeApiCall { client.getFeaturedUsers() }

    override suspend fun getCurrentClubs(): Flow<Result<List<ClubModel>>> =
        safeApiCall { client.getCurrentClubs() }

    override suspend fun getClubs(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<ClubModel>>> =
        safeApiCall { client.getClubs(request) }

    override suspend fun getClubDetail(request: ClubsDetailRequest): Flow<Result<ClubModel>> =
        safeApiCall { client.getClubDetail(request) }

    override suspend fun createBroadcast(request: BralaVexRequest): Flow<Result<Boolean>> =
        safeApiCall { client.createBroadcast(request) }

    override suspend fun getBroadcasts(request: sg.galreno.lib.streaming.model.request.BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.BroadcastModel>>> =
        safeApiCall { client.getBroadcasts(request) }

    override suspend fun deleteBroadcast(request: BroadcastDeleteRequest): Flow<Result<Boolean>> =
        safeApiCall { client.deleteBroadcast(request) }

    override suspend fun getBroadcastInfo(request: BroadcastIdRequest): Flow<Result<GetBroadcastInfoResponse>> =
        safeApiCall { client.getBroadcastInfo(request) }

    override suspend fun getBroadcastMember(request: BroadcastIdRequest): Flow<Result<BaseDataPagingResponseModel<BroadcastMember>>> =
        safeApiCall { client.getBroadcastMember(request) }

    override suspend fun getAvailableBroadcastMember(request: GetAvailableBroadcastMemberRequest): Flow<Result<BaseDataPagingResponseModel<BroadcastMember>>> =
        safeApiCall { client.getAvailableBroadcastMember(request) }

    override suspend fun clearBroadcastChats(request: BroadcastIdRequest): Flow<Result<Boolean>> =
        safeApiCall { client.clearBroadcastChats(request) }

    override suspend fun getBroadcastChats(request: BroadcastChatHistoryRequest): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.request.ChatHistory>>> =
        safeApiCall { client.getBroadcastChats(request) }

    override suspend fun getConversations(request: ConversationRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.MessageItemModelClass>>> =
        safeApiCall { client.getConversations(request) }

    override suspend fun seenMessage(messageId: Long, chatId: Long): Flow<Result<Boolean>> =
        safeApiCall { client.seenMessage(mapOf("messageId" to messageId, "chatId" to chatId)) }

    override suspend fun clearHistory(chatId: Int): Flow<Result<Boolean>> =
        safeApiCall { client.clearHistory(mapOf("chatId" to chatId)) }

    override suspend fun mute(chatId: Int): Flow<Result<Boolean>> =
        safeApiCall { client.muteChat(mapOf("chatId" to chatId)) }

    override suspend fun unMute(chatId: Int): Flow<Result<Boolean>> =
        safeApiCall { client.unMuteChat(mapOf("chatId" to chatId)) }

    override suspend fun leavePrivateChat(partnerUserId: Int): Flow<Result<Boolean>> =
        safeApiCall { client.leavePrivateChat(mapOf("partnerUserId" to partnerUserId)) }

    override suspend fun getAchievement(request: AchievementRequestModel): Flow<Result<BaseDataPagingResponseModel<AchievementModel>>> =
        safeApiCall { client.getAchievement(request) }

    override suspend fun getLeaderboard(request: LeaderboardRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> =
        safeApiCall { client.getLeaderboard(request) }

    override suspend fun getPkLeaderboard(request: LeaderboardRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> =
        safeApiCall { client.getPkLeaderboard(request) }

    override suspend fun getLeaderboardClub(request: LeaderboardClubRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> =
        safeApiCall { client.getLeaderboardClub(request) }

    override suspend fun getLeaderboardSubscription(request: LeaderboardSubscriptionRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>> =
        safeApiCall { client.getLeaderboardSubscription(request) }

    override suspend fun getMusic(): Flow<Result<List<MainPageSongModel>>> =
        safeApiCall { client.getMusic() }

    override suspend fun getDailyMissions(): Flow<Result<DailyMissionResponseModel>> =
        safeApiCall { client.getDailyMissions() }

    override suspend fun getDailyLoginMissions(): Flow<Result<DailyLoginMissionResponseModel>> =
        safeApiCall { client.getDailyLoginMissions() }

    override suspend fun getGiftForLevels(): Flow<Result<List<GiftItemModel>>> =
        safeApiCall { client.getGiftForLevels() }

    override suspend fun getTelvoTraPurchasedProducts(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<TelvoTraPurchasedProductModel>>> =
        safeApiCall { client.getTelvoTraPurchasedProducts(request) }

    override suspend fun editBroadcast(request: okhttp3.MultipartBody): Flow<Result<Boolean>> =
        safeApiCall { client.editBroadcast(request) }

    override suspend fun getComments(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.ItemClassComments>>> =
        safeApiCall {
            if (request is sg.galreno.lib.streaming.model.request.CommentListOfStreamRequestModel) client.getStreamComments(request)
            else client.getPostComments(request as sg.galreno.lib.streaming.model.request.CommentListOfPostRequestModel)
        }

    override suspend fun likeComment(request: sg.galreno.lib.streaming.model.LikeCommentRequestModel): Flow<Result<sg.galreno.lib.streaming.model.LikeCommentModel>> =
        safeApiCall { client.likeComment(request) }

    override suspend fun addComment(request: sg.galreno.lib.streaming.model.request.AddCommentRequestModel): Flow<Result<sg.galreno.lib.streaming.model.AddCommentResponseModel>> =
        safeApiCall { client.addComment(request) }

    override suspend fun getObvoMex(request: GetObvoMexRequestModel): Flow<Result<BaseDataPagingResponseModel<ObvoMexModel>>> =
        safeApiCall { client.getObvoMex(request) }

    override suspend fun getKKVideos(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.KKVideoModel>>> =
        safeApiCall { client.getKKVideos(request) }

    override suspend fun getBlockedUsers(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<BlockedUserModel>>> =
        safeApiCall { client.getBlockedUsers(request) }

    override suspend fun unblockUser(request: UnblockUserRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.unblockUser(request) }

    override suspend fun setSettingFeatures(request: SettingFeaturesRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.setSettingFeatures(request) }

    override suspend fun getInventoryBag(request: sg.galreno.lib.streaming.model.inventory.ListInventoryBagRequestModel): Flow<Result<sg.galreno.lib.streaming.model.inventory.ListInventoryBagResponseModel>> =
        safeApiCall { client.getInventoryBag(request) }

    override suspend fun modifyInventoryBag(request: sg.galreno.lib.streaming.model.inventory.ModifiedInventoryBagRequestModel): Flow<Result<Boolean>> =
        safeApiCall { client.modifyInventoryBag(request) }
}
