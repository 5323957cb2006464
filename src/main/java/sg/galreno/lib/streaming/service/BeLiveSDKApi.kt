package sg.galreno.lib.streaming.service

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import sg.galreno.lib.streaming.model.AppConfigModel
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.request.BeginStreamRequestModel
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.request.ClubsDetailRequest
import sg.galreno.lib.streaming.model.CommentLikedUserRequest
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel
import sg.galreno.lib.streaming.model.request.DrabeZoRequest
import sg.galreno.lib.streaming.model.request.EditPostRequestModel
import sg.galreno.lib.streaming.model.EndStreamDataModel
import sg.galreno.lib.streaming.model.FollowItemModel
import sg.galreno.lib.streaming.model.FollowUserResponseModel
import sg.galreno.lib.streaming.model.ForgotPasswordResponse
import sg.galreno.lib.streaming.model.minigame.resonse.GameCurrentSessionModel
import sg.galreno.lib.streaming.model.minigame.request.GamePlayRequestModel
import sg.galreno.lib.streaming.model.minigame.GameResultModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameResultResponseModel
import sg.galreno.lib.streaming.model.request.GetListPostByUserRequestModel
import sg.galreno.lib.streaming.model.request.GetNordeNixRequestModel
import sg.galreno.lib.streaming.model.request.GetUserDetailRequestModel
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.GiftStoreEntity
import sg.galreno.lib.streaming.model.IVSChannelModel
import sg.galreno.lib.streaming.model.IVSDeleteChannelModel
import sg.galreno.lib.streaming.model.IVSStopChannelModel
import sg.galreno.lib.streaming.model.request.IvsAPIRequestModel
import sg.galreno.lib.streaming.model.request.LeaveStreamRequestModel
import sg.galreno.lib.streaming.model.request.LikePostRequestModel
import sg.galreno.lib.streaming.model.LikePostResponseModel
import sg.galreno.lib.streaming.model.minigame.LimitResultsModel
import sg.galreno.lib.streaming.model.LiveCommandModel
import sg.galreno.lib.streaming.model.LoginResponseModel
import sg.galreno.lib.streaming.model.mainpage.MainPageDataModel
import sg.galreno.lib.streaming.model.MaintenanceModel
import sg.galreno.lib.streaming.model.request.PKCancelRequestModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest
import sg.galreno.lib.streaming.model.PhoneVerificationResponse
import sg.galreno.lib.streaming.model.PostLikedUserRequest
import sg.galreno.lib.streaming.model.PostPaidUserModel
import sg.galreno.lib.streaming.model.PostPaidUserRequestModel
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import sg.galreno.lib.streaming.model.PostPresignedResponse
import sg.galreno.lib.streaming.model.request.PostPurchaseRequestModel
import sg.galreno.lib.streaming.model.PosterModel
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.PushViewerLikeResponse
import sg.galreno.lib.streaming.model.RedPackageGrabRequest
import sg.galreno.lib.streaming.model.RedPackageGrabResponse
import sg.galreno.lib.streaming.model.RedPackageSendRequestModel
import sg.galreno.lib.streaming.model.RedPackageTermResponse
import sg.galreno.lib.streaming.model.request.ReportPostRequestModel
import sg.galreno.lib.streaming.model.request.SendGiftRequestModel
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.request.SharePostRequestModel
import sg.galreno.lib.streaming.model.SharedUserModel
import sg.galreno.lib.streaming.model.SharedUserRequestModel
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel
import sg.galreno.lib.streaming.model.request.StreamDetailRequestModel
import sg.galreno.lib.streaming.model.StreamModel
import sg.galreno.lib.streaming.model.StreamStatisticModel
import sg.galreno.lib.streaming.model.TelvoTraPDPAContentModel
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import sg.galreno.lib.streaming.model.minigame.resonse.UserBetResponseModel
import sg.galreno.lib.streaming.model.UserProfileResponseModel
import sg.galreno.lib.streaming.model.ValnoToStoreResponse
import sg.galreno.lib.streaming.model.VerificationOtpResponse
import sg.galreno.lib.streaming.model.request.VersionRequestModel
import sg.galreno.lib.streaming.model.VersionResponseModel
import sg.galreno.lib.streaming.model.VideoPostViewCountModel
import sg.galreno.lib.streaming.model.WozaStatisticsModel
import sg.galreno.lib.streaming.model.analytics.AccountBalance
import sg.galreno.lib.streaming.model.subscription.BankAccountVerificationStatus
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.analytics.MassPayoutRequest
import sg.galreno.lib.streaming.model.analytics.MassPayoutResponse
import sg.galreno.lib.streaming.model.analytics.StatementModel
import sg.galreno.lib.streaming.model.analytics.StatementsRequest
import sg.galreno.lib.streaming.model.analytics.StatisticModel
import sg.galreno.lib.streaming.model.analytics.StatisticsRequest
import sg.galreno.lib.streaming.model.subscription.SubscribeModel
import sg.galreno.lib.streaming.model.subscription.SubscribeRequest
import sg.galreno.lib.streaming.model.talent.TalentModel
import sg.galreno.lib.streaming.model.talent.request.TalentPendingRequestModel
import sg.galreno.lib.streaming.model.talent.TalentStatusModel
import sg.galreno.lib.streaming.model.TopupListResponseModel
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel
import sg.galreno.lib.streaming.model.analytics.TransactionsModel
import sg.galreno.lib.streaming.model.analytics.TransactionsRequest
import sg.galreno.lib.streaming.model.subscription.UnsubscribeRequest
import sg.galreno.lib.streaming.model.subscription.UserIdRequest
import sg.galreno.lib.streaming.model.subscription.UserSubscriptionModel
import sg.galreno.lib.streaming.model.VerifyIAPRequestModel
import sg.galreno.lib.streaming.model.request.BlockUserRequestModel
import sg.galreno.lib.streaming.model.BlockedUserModel
import sg.galreno.lib.streaming.model.request.UnblockUserRequestModel
import sg.galreno.lib.streaming.model.request.SettingFeaturesRequestModel
import sg.galreno.lib.streaming.model.MeldaRaModel
import sg.galreno.lib.streaming.model.MyLevelModel
import sg.galreno.lib.streaming.model.PayoneerStatus
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkRequest
import sg.galreno.lib.streaming.model.PayonneerRegistrationLinkResponse
import sg.galreno.lib.streaming.model.request.ReportUserRequestModel
import sg.galreno.lib.streaming.model.UserLevelModel
import sg.galreno.lib.streaming.model.VerificationEmailOtpRequest
import sg.galreno.lib.streaming.model.VerificationPhoneOtpRequest
import sg.galreno.lib.streaming.model.VerificationRequest
import sg.galreno.lib.streaming.model.VideoLogin
import sg.galreno.lib.streaming.model.AchievementRequestModel
import sg.galreno.lib.streaming.model.AchievementModel
import sg.galreno.lib.streaming.model.BralaVexRequest
import sg.galreno.lib.streaming.model.BroadcastChatHistoryRequest
import sg.galreno.lib.streaming.model.BroadcastDeleteRequest
import sg.galreno.lib.streaming.model.BroadcastIdRequest
import sg.galreno.lib.streaming.model.BroadcastMember
import sg.galreno.lib.streaming.model.chat.ChatMessageModel
import sg.galreno.lib.streaming.model.ConversationModel
import sg.galreno.lib.streaming.model.request.ConversationRequestModel
import sg.galreno.lib.streaming.model.DailyLoginMissionResponseModel
import sg.galreno.lib.streaming.model.DailyMissionResponseModel
import sg.galreno.lib.streaming.model.request.FollowRequestModel
import sg.galreno.lib.streaming.model.GetAvailableBroadcastMemberRequest
import sg.galreno.lib.streaming.model.GetBroadcastInfoResponse
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.model.request.LeaderboardClubRequestModel
import sg.galreno.lib.streaming.model.request.LeaderboardRequestModel
import sg.galreno.lib.streaming.model.request.LeaderboardSubscriptionRequestModel
import sg.galreno.lib.streaming.model.mainpage.MainPageSongModel
import sg.galreno.lib.streaming.model.SuggestionUserModel
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionCreationRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionDeleteRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionPromotionModel
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleCreationRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleDeleteRequest
import sg.galreno.lib.streaming.model.subscription.SubscriptionBundleModel
import sg.galreno.lib.streaming.model.request.ListOpponentPkRequest
import sg.galreno.lib.streaming.model.StreamsRecentEntity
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
import sg.galreno.lib.streaming.model.request.GetObvoMexRequestModel
import sg.galreno.lib.streaming.model.ObvoMexModel
import sg.galreno.lib.streaming.model.RedPackageCurrent

/**
 * The REST backend. Every call answers with the BaseResponseModel envelope (code 1 is success)
 * except the full-URL ones (Woza statistics, maintenance). The signed-in user travels as the
 * Authorization bearer token that ApiServiceBuilder's client adds.
 */
@JvmSuppressWildcards
interface BeLiveSDKApi {
    @POST("app/version")
    suspend fun checkUpdates(@Body request: VersionRequestModel): BaseResponseModel<VersionResponseModel>

    @GET("app/countries")
    suspend fun getCountries(): BaseResponseModel<List<Country>>

    @GET("app/configs")
    suspend fun getAppConfigs(): BaseResponseModel<AppConfigModel>

    @GET
    suspend fun getMaintenance(@Url url: String): MaintenanceModel

    @POST("user/verify-phone-number")
    suspend fun verifyPhoneNumber(@Body request: PhoneVerificationRequest): BaseResponseModel<PhoneVerificationResponse>

    @POST("user/login-phone")
    suspend fun loginWithPhoneNumber(@Body request: PhoneLoginRequestModel): BaseResponseModel<LoginResponseModel>

    @POST("user/sms-otp/request")
    suspend fun requestSmsOtpToken(@Body params: Map<String, Any>): BaseResponseModel<VerificationOtpResponse>

    @POST("user/sms-otp/verify")
    suspend fun verifySmsOtp(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/forgot-password")
    suspend fun forgotPassword(@Body params: Map<String, Any>): BaseResponseModel<ForgotPasswordResponse>

    @POST("user/reset-password")
    suspend fun resetPassword(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/username/verify")
    suspend fun verifyUsernameAvailable(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @GET("user/username/suggest")
    suspend fun getSuggestedUsername(@Query("userName") username: String? = null): BaseResponseModel<String>

    @POST("user/auto-follow")
    suspend fun autoFollow(): BaseResponseModel<Boolean>

    @POST("user/detail")
    suspend fun getUserDetail(@Body request: GetUserDetailRequestModel): BaseResponseModel<UserProfileResponseModel>

    @POST("user/badges")
    suspend fun getSpecificBadges(@Body params: Map<String, Any>): BaseResponseModel<List<String>>

    @POST("user/follow")
    suspend fun followUser(@Body params: Map<String, Any>): BaseResponseModel<FollowUserResponseModel>

    @POST("user/unfollow")
    suspend fun unFollowUser(@Body params: Map<String, Any>): BaseResponseModel<FollowUserResponseModel>

    @POST("user/logout")
    suspend fun logout(): BaseResponseModel<Boolean>

    @POST("app/home")
    suspend fun getHomePageData(@Body params: Map<String, Any>): BaseResponseModel<MainPageDataModel>

    @GET("app/posters")
    suspend fun getPosters(): BaseResponseModel<List<PosterModel>>

    @POST("app/language")
    suspend fun updateLanguage(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("app/daily-mission/claim")
    suspend fun claimDailyMission(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/login-sns")
    suspend fun beliveSNSLogin(@Body request: SnsLoginRequestModel): BaseResponseModel<LoginResponseModel>

    @POST("user/followers/search")
    suspend fun searchFollowers(@Body params: Map<String, Any>): BaseResponseModel<List<FollowItemModel>>

    @POST("stream/detail")
    suspend fun streamDetail(@Body params: Map<String, Any>): BaseResponseModel<StreamModel>

    @POST("stream/detail")
    suspend fun streamDetail(@Body request: StreamDetailRequestModel): BaseResponseModel<StreamModel>

    @POST("stream/begin")
    suspend fun beginStream(@Body request: BeginStreamRequestModel): BaseResponseModel<Boolean>

    @POST("stream/begin-ivs")
    suspend fun beginIvsStream(@Body request: BeginStreamRequestModel): BaseResponseModel<Boolean>

    @POST("stream/end")
    suspend fun endStream(@Body request: BeginStreamRequestModel): BaseResponseModel<EndStreamDataModel>

    @POST("stream/leave")
    suspend fun leaveStream(@Body request: LeaveStreamRequestModel): BaseResponseModel<Boolean>

    @POST("stream/statistic")
    suspend fun streamStatistic(@Body request: BeginStreamRequestModel): BaseResponseModel<StreamStatisticModel>

    @GET
    suspend fun getWozaStatistics(@Url url: String): WozaStatisticsModel

    @POST("stream/like")
    suspend fun pushViewerLike(@Body params: Map<String, Any>): BaseResponseModel<PushViewerLikeResponse>

    @POST("stream/report")
    suspend fun reportStream(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("stream/unreport")
    suspend fun unReportStream(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @GET("stream/naughty-words")
    suspend fun getNaughtyWords(): BaseResponseModel<List<String>>

    @POST("stream/popular-index")
    suspend fun streamPopularIndex(@Body params: Map<String, Any>): BaseResponseModel<com.google.gson.JsonElement>

    @POST("stream/achieved-messages")
    suspend fun uploadAchievedMessages(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("stream/floating-text-sticker")
    suspend fun getFloatingTextSticker(@Body params: Map<String, String>): BaseResponseModel<com.google.gson.JsonElement>

    @POST("comment/list-of-post")
    suspend fun getPostComments(@Body request: sg.galreno.lib.streaming.model.request.CommentListOfPostRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.ItemClassComments>>

    @POST("comment/list-of-stream")
    suspend fun getStreamComments(@Body request: sg.galreno.lib.streaming.model.request.CommentListOfStreamRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.ItemClassComments>>

    @POST("comment/like")
    suspend fun likeComment(@Body request: sg.galreno.lib.streaming.model.LikeCommentRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.LikeCommentModel>

    @POST("comment/add")
    suspend fun addComment(@Body request: sg.galreno.lib.streaming.model.request.AddCommentRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.AddCommentResponseModel>

    @POST("stream/kick")
    suspend fun kickUser(@Body request: LiveCommandModel): BaseResponseModel<Boolean>

    @POST("stream/mute")
    suspend fun muteUser(@Body request: LiveCommandModel): BaseResponseModel<Boolean>

    @POST("stream/unkick")
    suspend fun unKickUser(@Body request: LiveCommandModel): BaseResponseModel<Boolean>

    @POST("stream/unmute")
    suspend fun unMuteUser(@Body request: LiveCommandModel): BaseResponseModel<Boolean>

    @POST("stream/kick/status")
    suspend fun checkKickStatus(@Body request: LiveCommandModel): BaseResponseModel<Boolean>

    @POST("stream/mute/status")
    suspend fun checkMuteStatus(@Body request: LiveCommandModel): BaseResponseModel<Boolean>

    @POST("stream/pk/accept")
    suspend fun callApiPkAccepted(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("stream/pk/cancel")
    suspend fun callApiPkCanceled(@Body request: PKCancelRequestModel): BaseResponseModel<Boolean>

    @POST("stream/pk/leave")
    suspend fun callApiLeavePk(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("stream/products")
    suspend fun getProductListForStream(@Body request: BeginStreamRequestModel): BaseResponseModel<List<ProductModel>>

    @POST("product/by-host")
    suspend fun getProductListByHostId(@Body params: Map<String, Any>): BaseResponseModel<List<ProductModel>>

    @POST("notification/list")
    suspend fun getNotificationList(@Body request: sg.galreno.lib.streaming.model.request.NotificationRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.NotificationItemModel>>

    @POST("user/search")
    suspend fun searchUser(@Body request: sg.galreno.lib.streaming.model.request.SearchUserRequestEntity): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.SearchUserEntity>>

    @POST("stream/by-tag")
    suspend fun getStreamsByTag(@Body request: sg.galreno.lib.streaming.model.request.PopularByTagRequestModel): BaseResponseModel<BaseDataPagingResponseModel<StreamsRecentEntity>>

    @POST("stream/by-region")
    suspend fun getStreamsByRegion(@Body request: sg.galreno.lib.streaming.model.request.StreamsByRegionRequest): BaseResponseModel<BaseDataPagingResponseModel<StreamsRecentEntity>>

    @GET("stream/regions")
    suspend fun getRegionCategories(): BaseResponseModel<List<sg.galreno.lib.streaming.model.CountryCategory>>

    @GET("stream/list")
    suspend fun getListStream(@retrofit2.http.Query("offset") offset: Int, @retrofit2.http.Query("isLive") isLiveStreams: Boolean,
                              @retrofit2.http.Query("postStreamKey") postStreamKey: String?, @retrofit2.http.Query("currentSlug") currentSlug: String?): BaseResponseModel<List<StreamModel>>

    @POST("stream/join")
    suspend fun joinStream(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponseModel<Any>

    @POST("stream/announcement")
    suspend fun sendAnnouncement(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponseModel<Boolean>

    @POST("stream/poke-back")
    suspend fun pokeBack(@Body request: sg.galreno.lib.streaming.model.PokeBackRequest): BaseResponseModel<sg.galreno.lib.streaming.model.SendGiftResponseModel>

    @POST("stream/poke-gifts")
    suspend fun getPokeGifts(@Body request: sg.galreno.lib.streaming.model.PokeGiftRequest): BaseResponseModel<sg.galreno.lib.streaming.model.PokeGiftsResponse>

    @POST("stream/view")
    suspend fun postView(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponseModel<sg.galreno.lib.streaming.model.StreamViewedResponseModel>

    @POST("ivs/bitrate")
    suspend fun getIvsBitrate(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponseModel<Int?>

    @POST("user/register")
    suspend fun registerAccount(@Body body: okhttp3.MultipartBody): BaseResponseModel<sg.galreno.lib.streaming.model.RegistrationResponseModel>

    // WeChat's OAuth answers without the envelope.
    @GET("sns/oauth2/access_token")
    suspend fun getAccessTokenWechat(@retrofit2.http.Query("appid") appId: String, @retrofit2.http.Query("secret") appSecret: String,
                                     @retrofit2.http.Query("code") code: String, @retrofit2.http.Query("grant_type") grantType: String): sg.galreno.lib.streaming.model.WCAccessToken

    @GET("sns/userinfo")
    suspend fun getUserInfoWechat(@retrofit2.http.Query("access_token") accessToken: String, @retrofit2.http.Query("openid") openId: String): sg.galreno.lib.streaming.model.WCUserInfo

    @POST("chat/save")
    suspend fun savedChat(@Body body: okhttp3.MultipartBody): BaseResponseModel<sg.galreno.lib.streaming.model.request.ChatHistory>

    @POST("chat/history")
    suspend fun getChatHistory(@Body params: Map<String, Int>): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.chat.ChatMessageModel>>

    @GET("chat/unread-count")
    suspend fun getUnreadMessageCount(): BaseResponseModel<sg.galreno.lib.streaming.model.UnreadMessageCount>

    @POST("broadcast/send")
    suspend fun sendBroadcastChat(@Body body: okhttp3.MultipartBody): BaseResponseModel<sg.galreno.lib.streaming.model.request.ChatHistory>

    @POST("broadcast/edit")
    suspend fun editBroadcast(@Body body: okhttp3.MultipartBody): BaseResponseModel<Boolean>

    @POST("user/editProfile")
    suspend fun editProfile(@Body body: okhttp3.MultipartBody): BaseResponseModel<sg.galreno.lib.streaming.model.request.EditProfileResponseModel>

    @POST("product/add")
    suspend fun addProduct(@Body body: okhttp3.MultipartBody): BaseResponseModel<ProductModel>

    @POST("product/update")
    suspend fun updateProduct(@Body body: okhttp3.MultipartBody): BaseResponseModel<ProductModel>

    @POST("product/delete")
    suspend fun deleteProduct(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("product/delete-all")
    suspend fun deleteAllProducts(): BaseResponseModel<Boolean>

    @POST("club/detail")
    suspend fun getClubDetail(@Body request: ClubsDetailRequest): BaseResponseModel<ClubModel>

    @POST("telvotra/by-seller")
    suspend fun getTelvoTraProductsBySeller(@Body params: Map<String, Any>): BaseResponseModel<List<TelvoTraProductModel>>

    @POST("telvotra/purchase")
    suspend fun purchaseTelvoTra(@Body params: Map<String, Any>): BaseResponseModel<TelvoTraPurchaseResponseModel>

    @POST("telvotra/pdpa/check")
    suspend fun checkTelvoTraPDPA(@Body params: Map<String, Any>): BaseResponseModel<TelvoTraPDPAContentModel>

    @POST("telvotra/pdpa/update")
    suspend fun updateTelvoTraPDPA(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("telvotra/phone")
    suspend fun updateTelvoTraPhone(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("ivs/create")
    suspend fun createIvsChannel(@Body request: CreateStreamRequestModel): BaseResponseModel<StreamModel>

    @POST("ivs/delete")
    suspend fun deleteIvsChannel(@Body request: IvsAPIRequestModel): IVSDeleteChannelModel

    @POST("ivs/detail")
    suspend fun ivsChannelDetail(@Body request: IvsAPIRequestModel): IVSChannelModel

    @POST("ivs/stop")
    suspend fun stopIvsChannel(@Body request: IvsAPIRequestModel): IVSStopChannelModel

    @GET("gift/store")
    suspend fun getGiftStore(): BaseResponseModel<GiftStoreEntity>

    @GET("gift/club")
    suspend fun getClubGifts(@Query("clubId") clubId: Int): BaseResponseModel<MutableList<GiftItemModel>>

    @GET("gift/surprise")
    suspend fun getSurpriseGift(): BaseResponseModel<MutableList<GiftItemModel>>

    @POST("gift/send")
    suspend fun sendGift(@Body request: SendGiftRequestModel): BaseResponseModel<SendGiftResponseModel>

    @POST("gift/surprise/send")
    suspend fun sendSurpriseGift(@Body request: SendGiftRequestModel): BaseResponseModel<SendGiftResponseModel>

    @GET("gift/valnoto")
    suspend fun getValnoToGift(): BaseResponseModel<ValnoToStoreResponse>

    @POST("gift/valnoto/send")
    suspend fun sendValnoToGift(@Body request: SendGiftRequestModel): BaseResponseModel<SendGiftResponseModel>

    @GET("red-package")
    suspend fun getRedPackage(): BaseResponseModel<GiftStoreEntity>

    @GET("red-package/terms")
    suspend fun getRedPackageTermConditions(): BaseResponseModel<RedPackageTermResponse>

    @POST("red-package/send")
    suspend fun sendRedPackageGift(@Body request: RedPackageSendRequestModel): BaseResponseModel<SendGiftResponseModel>

    @POST("red-package/grab")
    suspend fun grabRedPackage(@Body request: RedPackageGrabRequest): BaseResponseModel<RedPackageGrabResponse>

    @GET("game/session")
    suspend fun getGameCurrentSession(): BaseResponseModel<GameCurrentSessionModel>

    @POST("game/result")
    suspend fun getGamePlayResult(@Body request: GamePlayRequestModel): BaseResponseModel<GameResultResponseModel>

    @POST("game/recent")
    suspend fun getRecentResults(@Body request: LimitResultsModel): BaseResponseModel<List<GameResultModel>>

    @POST("game/bet")
    suspend fun userBet(@Body request: UserBetRequestModel): BaseResponseModel<UserBetResponseModel>

    @POST("game/tracking")
    suspend fun trackingGame(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("tracking/rtm")
    suspend fun sendRTMTracking(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("post/create")
    suspend fun createPost(@Body request: okhttp3.MultipartBody): BaseResponseModel<sg.galreno.lib.streaming.model.PostDataModel>

    @POST("post/edit")
    suspend fun editPost(@Body request: EditPostRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.PostDataModel>

    @POST("post/detail")
    suspend fun getSinglePostDetail(@Body params: Map<String, Any>): BaseResponseModel<sg.galreno.lib.streaming.model.ItemModelClassNewsFeed>

    @POST("post/feed")
    suspend fun getDrabeZo(@Body request: DrabeZoRequest): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.UserPostModel>>

    @POST("post/by-user")
    suspend fun postsByUser(@Body request: GetListPostByUserRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.UserPostModel>>

    @POST("post/ppv/created")
    suspend fun getCreatedNordeNixPosts(@Body request: GetNordeNixRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.ItemModelClassNewsFeed>>

    @POST("post/knok")
    suspend fun getKKVideos(@Body request: sg.galreno.lib.streaming.model.request.BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.KKVideoModel>>

    @POST("post/ppv/paid")
    suspend fun getPaidNordeNixPosts(@Body request: GetNordeNixRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.ItemModelClassNewsFeed>>

    /** A presigned upload: the URL is the one the presign call returned. */
    @PUT
    suspend fun uploadPostMedia(@Url url: String, @Body body: RequestBody): Unit

    @POST("post/delete")
    suspend fun deletePost(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("post/like")
    suspend fun likeOrUnLikePost(@Body request: LikePostRequestModel): BaseResponseModel<LikePostResponseModel>

    @POST("post/liked-users")
    suspend fun getLikedUser(@Body request: PostLikedUserRequest): BaseResponseModel<BaseDataPagingResponseModel<SharedUserModel>>

    @POST("comment/liked-users")
    suspend fun getLikedCommentUser(@Body commentLikedUserRequest: CommentLikedUserRequest): BaseResponseModel<BaseDataPagingResponseModel<SharedUserModel>>

    @POST("post/report")
    suspend fun reportPost(@Body request: ReportPostRequestModel): BaseResponseModel<Boolean>

    @POST("post/unreport")
    suspend fun unReportPost(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("post/presign/create")
    suspend fun createPresignedPost(@Body request: PostPresignedCreationRequest): BaseResponseModel<sg.galreno.lib.streaming.model.PostDataModel>

    @POST("post/presign")
    suspend fun getPostPresignedUrl(@Body request: PostPresignedRequest): BaseResponseModel<PostPresignedResponse>

    @POST("post/share")
    suspend fun sharePost(@Body request: SharePostRequestModel): BaseResponseModel<Boolean>

    @POST("post/shared-users")
    suspend fun getSharedUsers(@Body request: SharedUserRequestModel): BaseResponseModel<BaseDataPagingResponseModel<SharedUserModel>>

    @POST("post/view")
    suspend fun updateVideoPostViewCount(@Body params: Map<String, Any>): BaseResponseModel<VideoPostViewCountModel>

    @POST("post/paid-users")
    suspend fun getFenleTia(@Body request: PostPaidUserRequestModel): BaseResponseModel<BaseDataPagingResponseModel<PostPaidUserModel>>

    @POST("post/purchase")
    suspend fun purchasePost(@Body request: PostPurchaseRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.ItemModelClassNewsFeed>

    @GET("iap/topups")
    suspend fun getTopupList(): BaseResponseModel<TopupListResponseModel>

    @POST("iap/verify")
    suspend fun verifyIAPPurchase(@Body request: VerifyIAPRequestModel): BaseResponseModel<TopupListResponseModel>

    @POST("iap/tracking")
    suspend fun trackingIAPFlow(@Body request: TrackingIAPRequestModel): BaseResponseModel<TopupListResponseModel>

    @GET("subscription/bank-status")
    suspend fun getBankActiveStatus(): BaseResponseModel<BankAccountVerificationStatus>

    @POST("subscription/user")
    suspend fun getUserSubscriptionModel(@Body request: UserIdRequest): BaseResponseModel<UserSubscriptionModel>

    @POST("subscription/subscribe")
    suspend fun subscribe(@Body request: SubscribeRequest): BaseResponseModel<Boolean>

    @POST("subscription/unsubscribe")
    suspend fun unsubscribe(@Body request: UnsubscribeRequest): BaseResponseModel<Boolean>

    @POST("subscription/subscribers")
    suspend fun getSubscribers(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<SubscribeModel>>

    @POST("subscription/subscribed")
    suspend fun getSubscribed(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<SubscribeModel>>

    @GET("talent/list")
    suspend fun getTalents(): BaseResponseModel<List<TalentModel>>

    @GET("talent/status")
    suspend fun getTalentStatus(): BaseResponseModel<TalentStatusModel>

    @GET("talent/pending")
    suspend fun getPendingApplications(): BaseResponseModel<List<TalentModel>>

    @POST("talent/configs")
    suspend fun getTalentConfigs(@Body request: sg.galreno.lib.streaming.model.talent.request.TalentConfigsRequestModel): BaseResponseModel<List<sg.galreno.lib.streaming.model.talent.TalentConfigsModel>>

    @GET("talent/agency")
    suspend fun getBralaTra(): BaseResponseModel<sg.galreno.lib.streaming.model.talent.BralaTraModel>

    @POST("talent/agency/check")
    suspend fun checkBralaTra(@Body request: sg.galreno.lib.streaming.model.talent.request.BralaTraRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.talent.BralaTraModel>

    @POST("talent/agency/apply")
    suspend fun applyBralaTra(@Body body: okhttp3.MultipartBody): BaseResponseModel<Boolean>

    @POST("talent/agency/update")
    suspend fun updateBralaTra(@Body request: sg.galreno.lib.streaming.model.talent.request.BralaTraUpdateRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.talent.BralaTraModel>

    @POST("talent/join")
    suspend fun joinBralaTra(@Body request: sg.galreno.lib.streaming.model.talent.request.TalentJoinRequestModel): BaseResponseModel<Boolean>

    @POST("talent/join/cancel")
    suspend fun cancelJoinBralaTra(): BaseResponseModel<Boolean>

    @POST("talent/pending/approve")
    suspend fun approvePendingTalent(@Body request: TalentPendingRequestModel): BaseResponseModel<Boolean>

    @POST("talent/pending/reject")
    suspend fun rejectPendingTalent(@Body request: TalentPendingRequestModel): BaseResponseModel<Boolean>

    @POST("analytics/talent-earnings")
    suspend fun getTalentEarningStatistics(@Body request: StatisticsRequest): BaseResponseModel<List<StatisticModel>>

    @POST("analytics/agency-earnings")
    suspend fun getAgencyEarningStatistics(@Body request: StatisticsRequest): BaseResponseModel<List<StatisticModel>>

    @POST("analytics/statements")
    suspend fun getStatements(@Body request: StatementsRequest): BaseResponseModel<BaseDataPagingResponseModel<StatementModel>>

    @POST("analytics/transactions/by-type")
    suspend fun getTransactionsByType(@Body request: TransactionsRequest): BaseResponseModel<BaseDataPagingResponseModel<TransactionsModel>>

    @POST("analytics/transactions/by-talent")
    suspend fun getTransactionsByTalent(@Body request: TransactionsRequest): BaseResponseModel<BaseDataPagingResponseModel<TransactionsModel>>

    @POST("analytics/transactions/by-referral")
    suspend fun getTransactionsByReferral(@Body request: TransactionsRequest): BaseResponseModel<BaseDataPagingResponseModel<TransactionsModel>>

    @GET("analytics/balance")
    suspend fun getAccountBalance(): BaseResponseModel<AccountBalance>

    @POST("analytics/payout")
    suspend fun requestMassPayout(@Body request: MassPayoutRequest): BaseResponseModel<MassPayoutResponse>

    @GET("user/level")
    suspend fun getMyLevel(): BaseResponseModel<MyLevelModel>

    @POST("user/levels")
    suspend fun getLevels(@Body params: Map<String, Any>): BaseResponseModel<List<UserLevelModel>>

    @POST("user/block")
    suspend fun blockUser(@Body request: BlockUserRequestModel): BaseResponseModel<Boolean>

    @POST("user/unblock")
    suspend fun unblockUser(@Body request: UnblockUserRequestModel): BaseResponseModel<Boolean>

    @POST("user/blocked-users")
    suspend fun getBlockedUsers(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<BlockedUserModel>>

    @POST("user/setting-features")
    suspend fun setSettingFeatures(@Body request: SettingFeaturesRequestModel): BaseResponseModel<Boolean>

    @POST("user/report")
    suspend fun reportUser(@Body request: ReportUserRequestModel): BaseResponseModel<Boolean>

    @POST("user/delete")
    suspend fun deleteAccount(): BaseResponseModel<Boolean>

    @GET("vip/store")
    suspend fun getMeldaRa(): BaseResponseModel<List<MeldaRaModel>>

    @GET("payoneer/status")
    suspend fun getPayoneerConnectionStatus(): BaseResponseModel<PayoneerStatus>

    @POST("payoneer/registration-link")
    suspend fun getPayoneerRegistrationLink(@Body request: PayonneerRegistrationLinkRequest): BaseResponseModel<PayonneerRegistrationLinkResponse>

    @POST("user/verification/email/otp")
    suspend fun requestVerificationEmailOtp(@Body request: VerificationEmailOtpRequest): BaseResponseModel<VerificationOtpResponse>

    @POST("user/verification/phone/otp")
    suspend fun requestVerificationPhoneOtp(@Body request: VerificationPhoneOtpRequest): BaseResponseModel<VerificationOtpResponse>

    @POST("user/verification/email")
    suspend fun verifyEmail(@Body request: VerificationRequest): BaseResponseModel<Boolean>

    @POST("user/verification/phone")
    suspend fun verifyPhone(@Body request: VerificationRequest): BaseResponseModel<Boolean>

    @GET("app/login-video")
    suspend fun getVideoLogin(): BaseResponseModel<VideoLogin>

    @POST("user/followers")
    suspend fun getFollowersUsers(@Body request: FollowRequestModel): BaseResponseModel<BaseDataPagingResponseModel<FollowItemModel>>

    @POST("user/following")
    suspend fun getFollowingUsers(@Body request: FollowRequestModel): BaseResponseModel<BaseDataPagingResponseModel<FollowItemModel>>

    @GET("user/newbies")
    suspend fun getNewbieUsers(): BaseResponseModel<List<SuggestionUserModel>>

    @GET("user/featured")
    suspend fun getFeaturedUsers(): BaseResponseModel<List<SuggestionUserModel>>

    @GET("club/current")
    suspend fun getCurrentClubs(): BaseResponseModel<List<ClubModel>>

    @POST("club/list")
    suspend fun getClubs(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<ClubModel>>

    @POST("broadcast/create")
    suspend fun createBroadcast(@Body request: BralaVexRequest): BaseResponseModel<Boolean>

    @POST("broadcast/list")
    suspend fun getBroadcasts(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.BroadcastModel>>

    @POST("broadcast/delete")
    suspend fun deleteBroadcast(@Body request: BroadcastDeleteRequest): BaseResponseModel<Boolean>

    @POST("broadcast/info")
    suspend fun getBroadcastInfo(@Body request: BroadcastIdRequest): BaseResponseModel<GetBroadcastInfoResponse>

    @POST("broadcast/members")
    suspend fun getBroadcastMember(@Body request: BroadcastIdRequest): BaseResponseModel<BaseDataPagingResponseModel<BroadcastMember>>

    @POST("broadcast/members/available")
    suspend fun getAvailableBroadcastMember(@Body request: GetAvailableBroadcastMemberRequest): BaseResponseModel<BaseDataPagingResponseModel<BroadcastMember>>

    @POST("broadcast/chats/clear")
    suspend fun clearBroadcastChats(@Body request: BroadcastIdRequest): BaseResponseModel<Boolean>


    @POST("broadcast/chats")
    suspend fun getBroadcastChats(@Body request: BroadcastChatHistoryRequest): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.request.ChatHistory>>

    @POST("chat/conversations")
    suspend fun getConversations(@Body request: ConversationRequestModel): BaseResponseModel<BaseDataPagingResponseModel<sg.galreno.lib.streaming.model.MessageItemModelClass>>

    @POST("chat/seen")
    suspend fun seenMessage(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("chat/clear")
    suspend fun clearHistory(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("chat/mute")
    suspend fun muteChat(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("chat/unmute")
    suspend fun unMuteChat(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("chat/leave")
    suspend fun leavePrivateChat(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/achievements")
    suspend fun getAchievement(@Body request: AchievementRequestModel): BaseResponseModel<BaseDataPagingResponseModel<AchievementModel>>

    @POST("leaderboard")
    suspend fun getLeaderboard(@Body request: LeaderboardRequestModel): BaseResponseModel<BaseDataPagingResponseModel<LeaderBoardRankingModel>>

    @POST("leaderboard/pk")
    suspend fun getPkLeaderboard(@Body request: LeaderboardRequestModel): BaseResponseModel<BaseDataPagingResponseModel<LeaderBoardRankingModel>>

    @POST("leaderboard/club")
    suspend fun getLeaderboardClub(@Body request: LeaderboardClubRequestModel): BaseResponseModel<BaseDataPagingResponseModel<LeaderBoardRankingModel>>

    @POST("leaderboard/subscription")
    suspend fun getLeaderboardSubscription(@Body request: LeaderboardSubscriptionRequestModel): BaseResponseModel<BaseDataPagingResponseModel<LeaderBoardRankingModel>>

    @GET("app/music")
    suspend fun getMusic(): BaseResponseModel<List<MainPageSongModel>>

    @GET("app/daily-mission")
    suspend fun getDailyMissions(): BaseResponseModel<DailyMissionResponseModel>

    @GET("app/daily-login-mission")
    suspend fun getDailyLoginMissions(): BaseResponseModel<DailyLoginMissionResponseModel>

    @GET("user/level/gifts")
    suspend fun getGiftForLevels(): BaseResponseModel<List<GiftItemModel>>

    @POST("telvotra/purchased")
    suspend fun getTelvoTraPurchasedProducts(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<TelvoTraPurchasedProductModel>>

    @GET("subscription/promotions")
    suspend fun getSubscriptionPromotions(): BaseResponseModel<List<SubscriptionPromotionModel>>

    @POST("subscription/promotion/create")
    suspend fun createSubscriptionPromotion(@Body request: SubscriptionPromotionCreationRequest): BaseResponseModel<SubscriptionPromotionModel>

    @POST("subscription/promotion/delete")
    suspend fun deleteSubscriptionPromotion(@Body request: SubscriptionPromotionDeleteRequest): BaseResponseModel<Boolean>

    @GET("subscription/bundles")
    suspend fun getSubscriptionBundles(): BaseResponseModel<List<SubscriptionBundleModel>>

    @POST("subscription/bundle/create")
    suspend fun createSubscriptionBundle(@Body request: SubscriptionBundleCreationRequest): BaseResponseModel<SubscriptionBundleModel>

    @POST("subscription/bundle/delete")
    suspend fun deleteSubscriptionBundle(@Body request: SubscriptionBundleDeleteRequest): BaseResponseModel<Boolean>

    @POST("subscription/package/update")
    suspend fun updateSubscriptionPackage(@Body request: sg.galreno.lib.streaming.model.subscription.SubscriptionPackageRequest): BaseResponseModel<sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel>

    @POST("stream/pk/opponents")
    suspend fun getOpponentPkList(@Body request: ListOpponentPkRequest): BaseResponseModel<BaseDataPagingResponseModel<StreamsRecentEntity>>

    @GET("stream/tags")
    suspend fun getTagListLiveStream(): BaseResponseModel<List<TagListLiveStreamModel>>

    @POST("stream/pk/list")
    suspend fun getPkStreams(@Body request: BasePagingRequestModel): BaseResponseModel<BaseDataPagingResponseModel<PkStreamInfo>>

    @POST("stream/mvp")
    suspend fun getMvpUsers(@Body request: MvpRequest): BaseResponseModel<BaseDataPagingResponseModel<UserModel>>

    @POST("stream/pk/mvp")
    suspend fun getPkMvpUsers(@Body request: MvpRequest): BaseResponseModel<BaseDataPagingResponseModel<UserModel>>

    @POST("stream/pk/request")
    suspend fun callApiPkRequest(@Body request: PkRequestModel): BaseResponseModel<Boolean>

    @POST("stream/pk/keep-alive")
    suspend fun keepPkAlive(@Body request: KeepPkRequest): BaseResponseModel<Boolean>

    @POST("stream/pk/state")
    suspend fun updatePkState(@Body request: UpdatePkStateRequest): BaseResponseModel<Boolean>

    @POST("stream/valnoto/draw")
    suspend fun sendValnoToTicket(@Body request: ValnoToTicketRequest): BaseResponseModel<ValnoToDrawResponse>

    @GET("stream/beauty")
    suspend fun getBeautyList(): BaseResponseModel<BeautyResponse>

    @POST("stream/create")
    suspend fun createStream(@Body request: sg.galreno.lib.streaming.model.request.CreateStreamRequestModel): BaseResponseModel<StreamModel>

    @POST("stream/cover")
    suspend fun uploadStreamCover(@Body body: okhttp3.MultipartBody): BaseResponseModel<StreamModel>

    @POST("stream/record")
    suspend fun saveRecord(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST
    suspend fun getIvsBitrate(@retrofit2.http.Url path: String, @Body request: sg.galreno.lib.streaming.model.IvsBitrateRequest): BaseResponseModel<sg.galreno.lib.streaming.model.IvsBitrateResponse>

    @POST("stream/pk/rivals")
    suspend fun requestPkRivals(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResponseModel<Boolean>

    @POST("stream/ivs/stop")
    suspend fun stopIvsStream(@Body params: Map<String, Any>): BaseResponseModel<StopIvsResponseModel>

    @POST("stream/share")
    suspend fun shareStream(@Body params: Map<String, Any>): BaseResponseModel<Boolean>

    @POST("user/top-fans")
    suspend fun getObvoMex(@Body request: GetObvoMexRequestModel): BaseResponseModel<BaseDataPagingResponseModel<ObvoMexModel>>

    @POST("red-package/current")
    suspend fun getCurrentGetPackages(@Body params: Map<String, Any>): BaseResponseModel<List<RedPackageCurrent>>

    @POST("red-package/leader-board")
    suspend fun getRedPackageLeaderBoard(@Body params: Map<String, Int>): BaseResponseModel<sg.galreno.lib.streaming.model.RedPackageLeaderBoardResponse>

    @GET("stream/valnoto/tickets")
    suspend fun getValnoToTicket(): BaseResponseModel<List<sg.galreno.lib.streaming.model.ValnoToTicket>>

    @POST("inventory/bag")
    suspend fun getInventoryBag(@Body request: sg.galreno.lib.streaming.model.inventory.ListInventoryBagRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.inventory.ListInventoryBagResponseModel>

    @POST("inventory/bag/modify")
    suspend fun modifyInventoryBag(@Body request: sg.galreno.lib.streaming.model.inventory.ModifiedInventoryBagRequestModel): BaseResponseModel<Boolean>

    @POST("tipping/create")
    suspend fun createTipping(@Body request: sg.galreno.lib.streaming.model.request.CreateTippingRequestModel): BaseResponseModel<sg.galreno.lib.streaming.model.request.ChatHistory>
}
