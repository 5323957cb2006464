/*
 * Declares the navigation calls used to open the app's screens, one method per destination. Each
 * takes the Context or Activity to start from and the values that destination needs. Nothing here
 * starts a screen; an implementation supplies that behaviour. The default arguments declared here
 * apply to every implementation, because Kotlin forbids overrides from redeclaring them.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import app.postscreen.listeners.CreatorOption
import sg.galreno.klive.screen.analytics.AnalyticsRange
import sg.galreno.klive.screen.followerscreen.FollowersActivity.FollowListType
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.BroadcastMember
import sg.galreno.lib.streaming.model.CommentType
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.TelvoTraPurchasedProductModel
import sg.galreno.lib.streaming.model.MaintenanceModel
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.request.BaseLoginRequestModel
import sg.galreno.lib.streaming.model.talent.BralaTraStatus
import sg.galreno.lib.streaming.model.talent.TalentStatus

interface AppNavigator {
    /**
     * Shares its parameters with openSubscriptionBundleCreation: the activity, a list of user ids
     * and a position.
     */
    fun openSubscriptionPromotionCreation(activity: Activity, userIds: List<Int>, position: Int)
    fun openStats(context: Context, analyticsRange: AnalyticsRange, currentTimeStamp: Long)
    /**
     * Unlike most methods here, the Context comes last and the product model may be null.
     */
    fun openDealPurchased(telvoTraPurchasedProductModel: TelvoTraPurchasedProductModel?, userId: Int, context: Context)
    fun openHome(context: Context)
    /**
     * Only title and the two shared views have defaults, so the shortest call passes just the
     * activity and requestCode.
     */
    fun openScreen(activity: Activity, requestCode: Int, title: String? = null, sharedView: View? = null, secondSharedView: View? = null)
    fun openSubscriptionBundles(context: Context)
    fun openFollowTab(context: Context)
    /**
     * data may be null, so an implementation must handle opening maintenance without a model.
     */
    fun openMaintenance(activity: Activity, data: MaintenanceModel?)
    /**
     * sharedView is optional, as in openScreen.
     */
    fun openViewImage(activity: Activity, url: String, sharedView: View? = null)
    /**
     * countryModel is nullable here but required by openPhoneLogin, openResetPassword,
     * openSetPassword and openOtpLogin.
     */
    fun openRegistration(context: Context, baseRequest: BaseLoginRequestModel, countryModel: Country?)
    /**
     * requestCode is nullable here, while openBralaTra, openJoinBralaTra and openPostCreatorOptions
     * require one.
     */
    fun openWebPage(context: Activity, url: String, enableShare: Boolean, requestCode: Int?)
    fun openAchievementBoard(context: Context, userId: Int)
    fun openVip(context: Context)
    /**
     * Both the people list and the blockedPeople list are required, and pageType is a plain Int.
     */
    fun openBroadcastMembers(activity: Activity, pageType: Int, people: List<BroadcastMember>, blockedPeople: List<BroadcastMember>, requestCode: Int)
    fun openBralaTra(context: Activity, bralaTraStatus: BralaTraStatus?, requestCode: Int)
    fun openPendingApplications(context: Context)
    fun openMyLevel(context: Context)
    /**
     * liveStreamId and position are both Ints, so arguments passed in the wrong order still
     * compile.
     */
    fun openBroadcastEditor(activity: Activity, liveStreamId: Int, position: Int)
    fun openTalents(context: Context)
    fun openLeaderBoard(context: Context)
    fun openBroadcastChat(context: Context, userId: Int, mUserReportStr: String)
    /**
     * seasonalItemId and tutorialPosition are required; beautyConfig may be null.
     */
    fun openPostEffectPlayer(context: Context, profileImage: String, onCameraShowTimer: Boolean, onMusicShowTimer: Boolean, seasonalItemId: Int, tutorialPosition: Int, beautyConfig: BeautyConfig?)
    fun openNotificationList(activity: Activity)
    fun openShareMessage(context: Context, tagTitle: String)
    fun openSettingScreen(activity: Activity)
    fun openBlockList(activity: Activity)
    fun openSubscriptionMenu(context: Context)
    /**
     * user may be null, while the flagged and live user ids are plain Ints.
     */
    fun openPostList(context: Context, user: UserModel?, flaggedUserId: Int, liveUserId: Int, isUsersProfile: Boolean)
    fun openSubscribers(context: Context)
    fun openStoreListing(context: Context)
    fun openStatements(context: Context, postId: Long)
    fun openVideoPicker(activity: Activity)
    /**
     * sharedView has no default here, unlike openScreen and openViewImage, so callers pass null
     * explicitly when there is none.
     */
    fun openMedia(activity: Activity, userId: Int, mediaType: MediaType?, mediaUrl: String?, sharedView: View?)
    fun openJoinBralaTra(activity: Activity, bralaTraStatus: TalentStatus?, requestCode: Int)
    fun openSplashScreen(activity: Activity, isLive: Boolean)
    fun openSharedList(context: Context, postId: Int)
    fun openConversations(context: Context)
    fun openAccountBalance(context: Context)
    /**
     * Takes the same credential fields as openSetPassword, so the details entered so far can be
     * handed from one login step to the next.
     */
    fun openResetPassword(context: Context, countryModel: Country, username: String, password: String, phoneNumber: String)
    fun openDeleteAccount(context: Context)
    /**
     * resetCountry and fromCoins are adjacent Booleans, so named arguments avoid swapping them.
     */
    fun openLoginScreen(context: Context, resetCountry: Boolean, fromCoins: Boolean)
    fun openPhoneLogin(context: Context, countryModel: Country, username: String, isCreatePost: Boolean, fromCoins: Boolean)
    fun openShareBroadcast(context: Context, language: String)
    fun openWalletScreen(context: Context)
    fun openSearch(context: Context)
    fun openBralaVex(activity: Activity, streamId: Int)
    fun openBroadcastLists(context: Context)
    fun openSubscriptionPromotions(context: Context)
    fun openPostCreatorOptions(context: Activity, createPost: CreatorOption, we_are_creating_post_please_wait: String, requestCode: Int)
    fun openDeleteAccountConfirmation(context: Context)
    /**
     * country is a nullable String, while openRegistration and the login methods take a Country
     * model.
     */
    fun openFenleTia(context: Context, userId: Int, country: String?, requestCode: Int)
    fun openCustomTab(activity: Activity, shareUrl: String, liveName: String?)
    fun openSubscriptionBundleCreation(activity: Activity, userIds: List<Int>, position: Int)
    fun openComments(context: Context, id: Int, type: CommentType, count: Int)
    fun openVerifyAccount(activity: Activity, userId: Int)
    /**
     * Every field is passed separately: mUserId is a nullable String, unlike the Int user ids
     * elsewhere, and mLat and mLng are Doubles.
     */
    fun openEditPost(context: Context, mCountryCode: Int, mState: Int, mVillage: String?, mKey: String?, mUserId: String?, mAudioVideo: String?, mLat: Double, mLng: Double, mRequestCode: Int)
    fun openSetPassword(context: Context, countryModel: Country, username: String, password: String, phoneNumber: String)
    fun openFollowersList(activity: Activity, userId: Int, type: FollowListType)
    fun openAnalytics(context: Context)
    fun openTransactions(context: Context, analyticsRange: AnalyticsRange, mPostedTime: Long)
    fun openInvite(activity: Activity, message: String, referralCode: String)
    fun openEditVideo(activity: Activity, data: Uri?, isLogin: Boolean, isBroadcast: Boolean)
    /**
     * Takes the same country, username and password as openSetPassword, but no phone number, and
     * adds a PhoneLoginMode.
     */
    fun openOtpLogin(context: Context, countryModel: Country, username: String, password: String, mode: PhoneLoginMode)
    fun openMediaPlayer(context: Activity, productUid: String)
    fun openSubscriptionMonthly(context: Context)
    fun openEditProfileScreen(context: Context, isCreator: Boolean)
    fun openVideoRecorder(context: Activity, importContacts: Boolean)
    fun openLikedList(context: Context, userId: Int, music: Boolean)
    fun openObvoMex(activity: Activity, id: Int)
    fun openClubDetail(activity: Activity, position: Int)
    fun openPostCreation(context: Context, categoryId: Int)
    fun openInventory(context: Activity)
    companion object {
        // A shared constant that can be read as AppNavigator.START without an implementation
        // instance.
        const val START = 0
    }
}
