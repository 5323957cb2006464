package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.CountryCategory
import sg.galreno.lib.streaming.model.NotificationItemModel
import sg.galreno.lib.streaming.model.StreamsRecentEntity
import sg.galreno.lib.streaming.model.request.NotificationRequestModel
import sg.galreno.lib.streaming.model.request.PopularByTagRequestModel
import sg.galreno.lib.streaming.model.request.StreamsByRegionRequest
import app.result.Result
import kotlinx.coroutines.flow.Flow
import sg.galreno.lib.streaming.model.AppConfigModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.PosterModel
import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.mainpage.MainPageDataModel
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
 * The app-level calls: start-up data, home page, settings, daily missions and KDeals.
 */
interface AppLayerRepository {
    /** Saves a broadcast's cover, description and members (a BroadcastEditRequestModel's body). */
    suspend fun editBroadcast(request: okhttp3.MultipartBody): Flow<Result<Boolean>>

    /** The comments of a post (CommentListOfPostRequestModel) or of a stream (CommentListOfStreamRequestModel). */
    suspend fun getComments(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.ItemClassComments>>>

    suspend fun likeComment(request: sg.galreno.lib.streaming.model.LikeCommentRequestModel): Flow<Result<sg.galreno.lib.streaming.model.LikeCommentModel>>

    suspend fun addComment(request: sg.galreno.lib.streaming.model.request.AddCommentRequestModel): Flow<Result<sg.galreno.lib.streaming.model.AddCommentResponseModel>>

    suspend fun getCountries(): Flow<Result<List<Country>>>

    suspend fun getNotificationList(request: NotificationRequestModel): Flow<Result<BaseDataPagingResponseModel<NotificationItemModel>>>

    suspend fun searchUser(request: sg.galreno.lib.streaming.model.request.SearchUserRequestEntity): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.SearchUserEntity>>>

    suspend fun getStreamsByTag(request: PopularByTagRequestModel): Flow<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>>

    suspend fun getStreamsByRegion(request: StreamsByRegionRequest): Flow<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>>

    suspend fun getRegionCategories(): Flow<Result<List<CountryCategory>>>

    suspend fun sendBroadcastChat(body: okhttp3.MultipartBody): Flow<Result<sg.galreno.lib.streaming.model.request.ChatHistory>>

    suspend fun savedChat(body: okhttp3.MultipartBody): Flow<Result<sg.galreno.lib.streaming.model.request.ChatHistory>>

    suspend fun getChatHistory(partnerUserId: Int, page: Int): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.chat.ChatMessageModel>>>

    suspend fun getAppConfigs(): Flow<Result<AppConfigModel>>

    suspend fun getPosters(): Flow<Result<List<PosterModel>>>

    suspend fun getHomePageData(blockIndex: Int): Flow<Result<MainPageDataModel>>

    suspend fun updateLanguage(languageCode: Int): Flow<Result<Boolean>>

    suspend fun claimDailyMission(missionId: Int, stage: Int): Flow<Result<Boolean>>

    suspend fun getTelvoTraProductsBySeller(userId: Int): Flow<Result<List<TelvoTraProductModel>>>

    suspend fun purchaseTelvoTra(telvotraId: Int, streamId: Int): Flow<Result<TelvoTraPurchaseResponseModel>>

    suspend fun checkTelvoTraPDPA(orderNumber: String): Flow<Result<TelvoTraPDPAContentModel>>

    suspend fun updateTelvoTraPDPA(orderNumber: String): Flow<Result<Boolean>>

    suspend fun updateTelvoTraPhone(phonePrefix: String, phone: String): Flow<Result<Boolean>>

    suspend fun getFollowersUsers(request: FollowRequestModel): Flow<Result<BaseDataPagingResponseModel<FollowItemModel>>>

    suspend fun getFollowingUsers(request: FollowRequestModel): Flow<Result<BaseDataPagingResponseModel<FollowItemModel>>>

    suspend fun getNewbieUsers(): Flow<Result<List<SuggestionUserModel>>>

    suspend fun getFeaturedUsers(): Flow<Result<List<SuggestionUserModel>>>

    suspend fun getCurrentClubs(): Flow<Result<List<ClubModel>>>

    suspend fun getClubs(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<ClubModel>>>

    suspend fun getClubDetail(request: ClubsDetailRequest): Flow<Result<ClubModel>>

    suspend fun createBroadcast(request: BralaVexRequest): Flow<Result<Boolean>>

    suspend fun getBroadcasts(request: sg.galreno.lib.streaming.model.request.BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.BroadcastModel>>>

    suspend fun deleteBroadcast(request: BroadcastDeleteRequest): Flow<Result<Boolean>>

    suspend fun getBroadcastInfo(request: BroadcastIdRequest): Flow<Result<GetBroadcastInfoResponse>>

    suspend fun getBroadcastMember(request: BroadcastIdRequest): Flow<Result<BaseDataPagingResponseModel<BroadcastMember>>>

    suspend fun getAvailableBroadcastMember(request: GetAvailableBroadcastMemberRequest): Flow<Result<BaseDataPagingResponseModel<BroadcastMember>>>

    suspend fun clearBroadcastChats(request: BroadcastIdRequest): Flow<Result<Boolean>>

    suspend fun getBroadcastChats(request: BroadcastChatHistoryRequest): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.request.ChatHistory>>>

    suspend fun getConversations(request: ConversationRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.MessageItemModelClass>>>

    suspend fun seenMessage(messageId: Long, chatId: Long): Flow<Result<Boolean>>

    suspend fun clearHistory(chatId: Int): Flow<Result<Boolean>>

    suspend fun mute(chatId: Int): Flow<Result<Boolean>>

    suspend fun unMute(chatId: Int): Flow<Result<Boolean>>

    suspend fun leavePrivateChat(partnerUserId: Int): Flow<Result<Boolean>>

    suspend fun getAchievement(request: AchievementRequestModel): Flow<Result<BaseDataPagingResponseModel<AchievementModel>>>

    suspend fun getLeaderboard(request: LeaderboardRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>

    suspend fun getPkLeaderboard(request: LeaderboardRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>

    suspend fun getLeaderboardClub(request: LeaderboardClubRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>

    suspend fun getLeaderboardSubscription(request: LeaderboardSubscriptionRequestModel): Flow<Result<BaseDataPagingResponseModel<LeaderBoardRankingModel>>>

    suspend fun getMusic(): Flow<Result<List<MainPageSongModel>>>

    suspend fun getDailyMissions(): Flow<Result<DailyMissionResponseModel>>

    suspend fun getBlockedUsers(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<BlockedUserModel>>>

    suspend fun unblockUser(request: UnblockUserRequestModel): Flow<Result<Boolean>>

    suspend fun setSettingFeatures(request: SettingFeaturesRequestModel): Flow<Result<Boolean>>

    suspend fun getDailyLoginMissions(): Flow<Result<DailyLoginMissionResponseModel>>

    suspend fun getGiftForLevels(): Flow<Result<List<GiftItemModel>>>

    suspend fun getTelvoTraPurchasedProducts(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<TelvoTraPurchasedProductModel>>>

    suspend fun getObvoMex(request: GetObvoMexRequestModel): Flow<Result<BaseDataPagingResponseModel<ObvoMexModel>>>

    suspend fun getKKVideos(request: BasePagingRequestModel): Flow<Result<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.KKVideoModel>>>

    suspend fun getInventoryBag(request: sg.galreno.lib.streaming.model.inventory.ListInventoryBagRequestModel): Flow<Result<sg.galreno.lib.streaming.model.inventory.ListInventoryBagResponseModel>>

    suspend fun modifyInventoryBag(request: sg.galreno.lib.streaming.model.inventory.ModifiedInventoryBagRequestModel): Flow<Result<Boolean>>
}
