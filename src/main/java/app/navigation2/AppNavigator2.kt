/*
 * Implements AppNavigator by turning each navigation request into an Intent for one of the app's
 * screens. It fills the extras under string keys that the receiving screen reads, then starts the
 * screen either plainly or for a result. For a result, the calling activity's onActivityResult
 * gets the request code back. Some methods reset the task with NEW_TASK, CLEAR_TOP and CLEAR_TASK
 * so the target is left as the only activity, and several profile and media methods add
 * shared-element scene transitions when views are passed in. The longest path, openCustomTab,
 * builds a Custom Tabs intent by hand, picks a browser package once and caches it in
 * CustomTabsHelper.packageNameToUse, and falls back to WebViewActivity when no package is found or
 * the launch fails. Methods that take a Context but cast it to Activity need an Activity caller.
 */
package app.navigation2

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair

import com.knockknock.live.R

import customtabs.CustomTabsHelper
import app.logging3.Logger2
import app.postscreen.listeners.CreatorOption
import app.login2.TextSanitizer

import java.util.Locale

import sg.galreno.klive.screen.achievementbroad.AchievementBoardActivity
import sg.galreno.klive.screen.analytics.AnalyticsActivity
import sg.galreno.klive.screen.analytics.AnalyticsRange
import sg.galreno.klive.screen.analytics.balance.AccountBalanceActivity
import sg.galreno.klive.screen.analytics.statements.StatementsActivity
import sg.galreno.klive.screen.analytics.statistics.StatisticsActivity
import sg.galreno.klive.screen.analytics.transactions.TransactionsActivity
import sg.galreno.klive.screen.blockscreen.BlockListActivity
import sg.galreno.klive.screen.clubscreen.ClubDetailActivity
import sg.galreno.klive.screen.commentScreen.CommentActivity
import sg.galreno.klive.screen.deleteaccount.DeleteAccountActivity
import sg.galreno.klive.screen.deleteaccount.DeleteAccountConfirmationActivity
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity
import sg.galreno.klive.screen.followerscreen.FollowTabActivity
import sg.galreno.klive.screen.followerscreen.FollowersActivity
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.homescreen.drabezo.likes.LikedListActivity
import sg.galreno.klive.screen.inventory.InventoryActivity
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity
import sg.galreno.klive.screen.maintenanceScreen.MaintenanceActivity
import sg.galreno.klive.screen.mediaplayerscreen.MediaPlayerActivity
import sg.galreno.klive.screen.messagescreen.ConversationsActivity
import sg.galreno.klive.screen.messagescreen.broadcast.BroadcastActivity
import sg.galreno.klive.screen.messagescreen.broadcast.chats.BroadcastChatActivity
import sg.galreno.klive.screen.messagescreen.broadcast.creation.BralaVexActivity
import sg.galreno.klive.screen.messagescreen.broadcast.editor.BroadcastEditorActivity
import sg.galreno.klive.screen.messagescreen.broadcast.members.BroadcastMemberSelectionActivity
import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity
import sg.galreno.klive.screen.notificationscreen.NotificationActivity
import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.klive.screen.postlist.PostListActivity
import sg.galreno.klive.screen.fenletia.FenleTiaActivity
import sg.galreno.klive.screen.postscreen.EditPostActivity
import sg.galreno.klive.screen.postscreen.PostCreationActivity
import sg.galreno.klive.screen.postscreen.creatorOptions.PostCreatorOptionsActivity
import sg.galreno.klive.screen.postscreen.effectPlayer.PostEffectPlayerActivity
import sg.galreno.klive.screen.postscreen.trimmer.EditVideoActivity
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.klive.screen.profilescreen.ViewImageActivity
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity
import sg.galreno.klive.screen.searchscreen.SearchActivity
import sg.galreno.klive.screen.settingscreen.SettingActivity
import sg.galreno.klive.screen.shared.SharedListActivity
import sg.galreno.klive.screen.sharescreen.ShareBroadcastActivity
import sg.galreno.klive.screen.sharescreen.ShareMessageActivity
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity
import sg.galreno.klive.screen.subscription.SubscriptionMenuActivity
import sg.galreno.klive.screen.subscription.bundle.SubscriptionBundlesActivity
import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity
import sg.galreno.klive.screen.subscription.monthly.SubscriptionMonthlyActivity
import sg.galreno.klive.screen.subscription.promotion.SubscriptionPromotionsActivity
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity
import sg.galreno.klive.screen.subscription.subscribers.SubscribersActivity
import sg.galreno.klive.screen.talentscreen.agency.BralaTraActivity
import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity
import sg.galreno.klive.screen.talentscreen.view.TalentsActivity
import sg.galreno.klive.screen.topfanscreen.ObvoMexActivity
import sg.galreno.klive.screen.verify.VerifyAccountActivity
import sg.galreno.klive.screen.vipScreen.VipActivity
import sg.galreno.klive.screen.walletScreen.WalletActivity
import sg.galreno.klive.screen.webviewscreen.WebViewActivity
import sg.galreno.lib.streaming.camera.RecordActivityV21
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

/**
 * Holds no state of its own; the one piece of shared state it reads and writes is
 * CustomTabsHelper.packageNameToUse, in openCustomTab.
 */
class AppNavigator2 : AppNavigator {
    /**
     * Tries the market: scheme first, which resolves only when a store app is installed; otherwise
     * startActivity throws ActivityNotFoundException, which is logged, and the same package id is
     * opened as the store's web page.
     */
    override fun openStoreListing(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=$packageName"
                    )
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            Logger2.logThrowable(anfe)
            // An ActivityNotFoundException from this second launch is not caught here and reaches
            // the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=$packageName"
                    )
                )
            )
        }
    }

    /**
     * The user id travels under ARG_USER_ID; key spellings for a user id differ from screen to
     * screen in this class, so each key must match its own receiver exactly.
     */
    override fun openObvoMex(activity: Activity, userId: Int) {
        Intent(activity, ObvoMexActivity::class.java).apply {
            putExtra("ARG_USER_ID", userId)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun openConversations(context: Context) {
        context.startActivity(Intent(context, ConversationsActivity::class.java))
    }

    override fun openAnalytics(context: Context) {
        context.startActivity(Intent(context, AnalyticsActivity::class.java))
    }

    override fun openWalletScreen(context: Context) {
        context.startActivity(Intent(context, WalletActivity::class.java))
    }

    override fun openSubscribers(context: Context) {
        context.startActivity(Intent(context, SubscribersActivity::class.java))
    }

    override fun openSearch(context: Context) {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    override fun openAccountBalance(context: Context) {
        context.startActivity(Intent(context, AccountBalanceActivity::class.java))
    }

    override fun openSubscriptionPromotions(context: Context) {
        context.startActivity(Intent(context, SubscriptionPromotionsActivity::class.java))
    }

    /**
     * Starts from the given activity, so unlike openInvite and the custom-tab fallback it needs no
     * FLAG_ACTIVITY_NEW_TASK; resId may be null and is passed by name.
     */
    override fun openWebPage(activity: Activity, url: String, canOpenNative: Boolean, resId: Int?) {
        val webActivityIntent =
            WebViewActivity.createIntent(activity, url, canOpenNative, resId = resId)
        activity.startActivity(webActivityIntent)
    }

    override fun openBroadcastLists(context: Context) {
        context.startActivity(Intent(context, BroadcastActivity::class.java))
    }

    override fun openTalents(context: Context) {
        context.startActivity(Intent(context, TalentsActivity::class.java))
    }

    /**
     * The id and name go under BROADCAST_ID and BROADCAST_NAME; openBroadcastMembers uses the same
     * BROADCAST_ID key for its id.
     */
    override fun openBroadcastChat(context: Context, userId: Int, username: String) {
        val intent = Intent(context, BroadcastChatActivity::class.java)
        intent.putExtra("BROADCAST_ID", userId)
        intent.putExtra("BROADCAST_NAME", username)
        context.startActivity(intent)
    }

    /**
     * goalId is sent under the USER_ID key, not under a goal key.
     */
    override fun openAchievementBoard(context: Context, goalId: Int) {
        val intent = Intent(context, AchievementBoardActivity::class.java)
        intent.putExtra("USER_ID",goalId)
        context.startActivity(intent)
    }

    /**
     * Uses the same ARG_PARAMS_SHARE_CONTENT key as openShareMessage, but opens a different
     * screen.
     */
    override fun openShareBroadcast(context: Context, id: String) {
        context.startActivity(Intent(context, ShareBroadcastActivity::class.java).apply {
            putExtra("ARG_PARAMS_SHARE_CONTENT", id)
        })
    }

    override fun openSubscriptionBundles(context: Context) {
        context.startActivity(Intent(context, SubscriptionBundlesActivity::class.java))
    }

    override fun openFollowTab(context: Context) {
        context.startActivity(Intent(context, FollowTabActivity::class.java))
    }

    /**
     * The user id goes under key_club.
     */
    override fun openClubDetail(activity: Activity, userId: Int) {
        Intent(activity, ClubDetailActivity::class.java).apply {
            putExtra("key_club", userId)
            activity.startActivity(this)
        }
    }

    /**
     * The result comes back to activity with requestCode. CreatorOption is put as an extra, so it
     * must fit one of putExtra's overloads, such as Serializable or Parcelable.
     */
    override fun openPostCreatorOptions(
        activity: Activity,
        creatorOption: CreatorOption,
        bitmapFile: String,
        requestCode: Int
    ) {
        Intent(activity, PostCreatorOptionsActivity::class.java).apply {
            putExtra("CREATOR_OPTION", creatorOption)
            putExtra("BITMAP_FILE", bitmapFile)
            activity.startActivityForResult(this, requestCode)
        }
    }

    /**
     * The three flags start HomeActivity in a fresh task and drop every activity that was in it,
     * so Back from home leaves the app.
     */
    override fun openHome(context: Context) {
        Intent(context, HomeActivity::class.java).also {
            it.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            // The fade overrides the default animation only after the start; the cast throws
            // ClassCastException for a non-Activity context, and by then HomeActivity has already
            // been started.
            context.startActivity(it)
        }
        (context as Activity).overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit)
    }

    /**
     * Hands every argument to EditPostActivity.createIntent unchanged and starts for result;
     * context must be an Activity, since the cast throws otherwise.
     */
    override fun openEditPost(
        context: Context,
        postId: Int,
        attachmentId: Int,
        videoKey: String?,
        attachmentPath: String?,
        fileName: String?,
        fileType: String?,
        width: Double,
        height: Double,
        requestCode: Int
    ) {
        EditPostActivity.createIntent(
            context,
            postId,
            attachmentId,
            videoKey,
            attachmentPath,
            fileName,
            fileType,
            width,
            height
        ).also { (context as Activity).startActivityForResult(it, requestCode) }
    }

    /**
     * The List<Int> is copied into an IntArray so it travels as an int[] extra; with category =
     * [1, 3] the extra holds int[]{1, 3}, and an empty list gives an empty array.
     */
    override fun openSubscriptionPromotionCreation(activity: Activity, category: List<Int>, requestCode: Int) {
        Intent(activity, SubscriptionPromotionCreationActivity::class.java).apply {
            putExtra(
                "ARG_PARAMS_LIST_TYPE",
                category.toIntArray()
            )
        }.also {
            activity.startActivityForResult(it, requestCode)
        }
    }

    override fun openSubscriptionBundleCreation(activity: Activity, aList: List<Int>, requestCode: Int) {
        Intent(activity, SubscriptionBundleCreationActivity::class.java).apply {
            // The list goes out as an IntArray, the same as in openSubscriptionPromotionCreation.
            putExtra(
                "ARG_PARAMS_LIST_DURATION",
                aList.toIntArray()
            )
        }.also {
            activity.startActivityForResult(it, requestCode)
        }
    }

    override fun openShareMessage(context: Context, content: String) {
        context.startActivity(Intent(context, ShareMessageActivity::class.java).apply {
            putExtra("ARG_PARAMS_SHARE_CONTENT", content)
        })
    }

    override fun openPendingApplications(context: Context) {
        context.startActivity(Intent(context, PendingApplicationActivity::class.java))
    }

    override fun openNotificationList(activity: Activity) {
        activity.startActivity(Intent(activity, NotificationActivity::class.java))
    }

    /**
     * The guest flag is always sent, but the task is cleared only when finish is true and the
     * caller is not a guest. With finish = true and isRequestFromGuest = true, no flags are added,
     * so LoginActivity stacks on the current screen and Back returns to it.
     */
    override fun openLoginScreen(context: Context, finish: Boolean, isRequestFromGuest: Boolean) {
        Intent(context, LoginActivity::class.java).apply {
            putExtra("ARG_PARAMS_IS_REQUEST_FROM_GUEST", isRequestFromGuest)
            if (finish && !isRequestFromGuest) {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            context.startActivity(this)
        }
    }

    override fun openVerifyAccount(activity: Activity, requestCode: Int) {
        Intent(activity, VerifyAccountActivity::class.java).also {
            activity.startActivityForResult(it, requestCode)
        }
    }

    /**
     * Both parcelables go into one Bundle, and countryModel may be null, in which case the key
     * holds null. The login type is also copied out of model.logInType as a plain int under its
     * own key.
     */
    override fun openRegistration(
        context: Context,
        model: BaseLoginRequestModel,
        countryModel: Country?
    ) {
        val intent = Intent(context, RegistrationActivity::class.java)
        intent.putExtras(Bundle().apply {
            putParcelable("ARG_PARAMS_LOGIN_INFO", model)
            putParcelable("ARG_PARAMS_COUNTRY_CODE", countryModel)
            putInt("ARG_PARAMS_LOGIN_TYPE", model.logInType)
        })
        context.startActivity(intent)
    }

    /**
     * postId uses the singular-prefix key ARG_PARAM_POST_ID, while the cover image and amount use
     * ARG_PARAMS_THUMBNAIL and ARG_PARAMS_PPV_COUNT; each spelling must match the receiver
     * exactly.
     */
    override fun openFenleTia(
        context: Context,
        postId: Int,
        coverImage: String?,
        amount: Int
    ) {
        Intent(context, FenleTiaActivity::class.java).apply {
            putExtra("ARG_PARAM_POST_ID", postId)
            putExtra("ARG_PARAMS_THUMBNAIL", coverImage)
            putExtra("ARG_PARAMS_PPV_COUNT", amount)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * The country and phone number go in a Bundle that putExtras merges next to the guest flag;
     * the merge order does not matter because the keys differ.
     */
    override fun openPhoneLogin(
        context: Context, country: Country,
        phoneNumber: String, finish: Boolean, isRequestFromGuest: Boolean
    ) {
        Intent(
            context,
            PhoneLoginActivity::class.java
        ).apply {
            val bundle = Bundle().apply {
                putParcelable("ARG_PARAMS_COUNTRY", country)
                putString("ARG_PARAMS_PHONE_NUMBER", phoneNumber)
            }
            putExtra("ARG_PARAMS_IS_REQUEST_FROM_GUEST", isRequestFromGuest)
            putExtras(bundle)
            // Unlike openLoginScreen, this uses no FLAG_ACTIVITY_CLEAR_TASK. Activities below an
            // existing PhoneLoginActivity are kept, and only those above it are cleared.
            if (finish && !isRequestFromGuest) {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * The model may be null. Clearing the whole task leaves MaintenanceActivity as the only
     * activity, so Back cannot reach the screens that were open behind it.
     */
    override fun openMaintenance(activity: Activity, maintenanceModel: MaintenanceModel?) {
        Intent(activity, MaintenanceActivity::class.java).apply {
            putExtra("ARG_PARAMS_MAINTENANCE_MODEL", maintenanceModel)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            activity.startActivity(this)
        }
    }

    /**
     * CommentType travels as its value property, not as the enum, so changing those values changes
     * what the comment screen receives.
     */
    override fun openComments(
        context: Context,
        postId: Int,
        commentType: CommentType,
        positionOfPostInList: Int
    ) {
        context.startActivity(
            Intent(context, CommentActivity::class.java)
                .apply {
                    val bundle = Bundle().apply {
                        putInt("ARG_PARAMS_POST_ID", postId)
                        putInt("ARG_PARAMS_COMMENT_TYPE", commentType.value)
                        putInt("ARG_PARAMS_POSITION_OF_POST_IN_LIST", positionOfPostInList)
                    }
                    putExtras(bundle)
                }
        )
    }

    /**
     * categoryCode is used as the request code of startActivityForResult, and no extra is added,
     * so the creation screen itself does not receive it. context must be an Activity.
     */
    override fun openPostCreation(context: Context, categoryCode: Int) {
        (context as Activity).startActivityForResult(
            Intent(
                context,
                PostCreationActivity::class.java
            ), categoryCode
        )
    }

    override fun openResetPassword(
        context: Context,
        countryModel: Country,
        countryCodeString: String,
        phoneNumberString: String,
        phoneLoginToken: String
    ) {
        // Opens the password screen in MODE_EDIT. openSetPassword opens the same screen in MODE_NEW
        // and passes its strings in a different order.
        val destIntent = SetOrResetPasswordActivity.createIntent(
            context,
            countryModel,
            countryCodeString,
            phoneNumberString,
            phoneLoginToken,
            PhoneLoginMode.MODE_EDIT
        )
        context.startActivity(destIntent)
    }

    /**
     * The mode is sent as its ordinal, so the value depends on the order in which PhoneLoginMode
     * declares its constants; reordering them changes which mode the verification screen sees.
     */
    override fun openOtpLogin(
        context: Context,
        country: Country,
        phone: String,
        otpToken: String,
        mode: PhoneLoginMode
    ) {
        val intent = Intent(context, SmsOtpVerificationActivity::class.java)
        intent.putExtras(Bundle().apply {
            putParcelable("ARG_COUNTRY", country)
            putString("ARG_PHONE_NUMBER", phone)
            putString("ARG_OTP_TOKEN", otpToken)
            putInt("ARG_PHONE_LOGIN_MODE", mode.ordinal)
        })
        context.startActivity(intent)
    }

    /**
     * The lower bound of the filter goes under ARG_MIN_DATE as a Long.
     */
    override fun openStatements(context: Context, minFilterTime: Long) {
        context.startActivity(Intent(context, StatementsActivity::class.java).apply {
            putExtra("ARG_MIN_DATE", minFilterTime)
        })
    }

    /**
     * The keys do not follow the parameter names: the user model goes under ARG_PARAMS_USER_ID,
     * thumbnail under ARG_PARAMS_POSITION and ppvCount under ARG_PARAMS_AUDIENCE_TYPE. Callers and
     * the list screen must agree on this mapping.
     */
    override fun openPostList(
        context: Context,
        userModel: UserModel?,
        thumbnail: Int,
        ppvCount: Int,
        isPaidForPpv: Boolean
    ) {
        Intent(context, PostListActivity::class.java).apply {
            putExtra("ARG_PARAMS_USER_ID", userModel)
            putExtra("ARG_PARAMS_POSITION", thumbnail)
            putExtra("ARG_PARAMS_AUDIENCE_TYPE", ppvCount)
            putExtra("ARG_PARAMS_IS_PAY_PER_VIEW_PAID", isPaidForPpv)
        }.also {
            context.startActivity(it)
        }
    }

    override fun openSubscriptionMonthly(context: Context) {
        context.startActivity(Intent(context, SubscriptionMonthlyActivity::class.java))
    }

    override fun openSubscriptionMenu(context: Context) {
        context.startActivity(Intent(context, SubscriptionMenuActivity::class.java))
    }

    override fun openBlockList(activity: Activity) {
            activity.startActivity(Intent(activity, BlockListActivity::class.java))
    }

    override fun openMyLevel(context: Context) {
        context.startActivity(Intent(context, MyLevelActivity::class.java))
    }

    /**
     * These keys are lower case, list_type and user_id, unlike most keys in this class; listType
     * is put as an extra, so it must fit a putExtra overload.
     */
    override fun openFollowersList(
        activity: Activity,
        userId: Int,
        listType: FollowersActivity.FollowListType
    ) {
        Intent(activity, FollowersActivity::class.java).apply {
            putExtra("list_type", listType)
            putExtra("user_id", userId)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun openVip(context: Context) {
        context.startActivity(Intent(context, VipActivity::class.java))
    }

    /**
     * Uses the fixed request code 9999, so the caller's onActivityResult must test for that value
     * to see the inventory result.
     */
    override fun openInventory(activity: Activity) {
        activity.startActivityForResult(
            Intent(activity, InventoryActivity::class.java),
            9999
        )
    }

    override fun openLeaderBoard(context: Context) {
        context.startActivity(Intent(context, LeaderBoardActivity::class.java))
    }

    override fun openSettingScreen(activity: Activity) {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }

    /**
     * Builds a two-view shared-element transition only when both views are non-null. If either one
     * is null, no options are made, both transition-name extras stay null and the profile opens
     * with the default animation.
     */
    override fun openScreen(
        activity: Activity,
        talentId: Int,
        userName: String?,
        imageTransition: View?,
        displayNameTransition: View?
    ) {
        var bundle: Bundle? = null
        var intent: ActivityOptionsCompat? = null
        var imageName: String? = null
        var displayName: String? = null
        imageTransition?.run {
            displayNameTransition?.run {
                // Each view is paired with its own transition name, and the same names also go to
                // ProfileActivity as extras.
                imageName = imageTransition.transitionName
                val avatarPair = Pair(imageTransition, imageName)
                displayName = displayNameTransition.transitionName
                val nameAnimation = Pair(displayNameTransition, displayName)
                intent = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    avatarPair,
                    nameAnimation
                )
            }
        }
        val intentNew = Intent(activity, ProfileActivity::class.java).apply {
            putExtra("ARG_PARAMS_USER_ID", talentId)
            putExtra("ARG_PARAMS_USERNAME", userName)
            putExtra(
                "BUNDLE_ARG_AVATAR_TRANSITION_NAME",
                imageName
            )
            putExtra(
                "BUNDLE_ARG_DISPLAY_NAME_TRANSITION_NAME",
                displayName
            )
        }
        // When a transition was built, its options are used; otherwise bundle, which is never
        // assigned, supplies null and the start carries no options.
        activity.startActivity(intentNew, intent?.toBundle() ?: bundle)
    }

    /**
     * Clears the task in the same way as openMaintenance, so the splash screen is left as the only
     * activity; showPoster goes along as an extra.
     */
    override fun openSplashScreen(activity: Activity, showPoster: Boolean) {
        activity.startActivity(Intent(activity, SplashScreenActivity::class.java).apply {
            putExtra("ARG_PARAMS_SHOW_POSTER", showPoster)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        })
    }


    override fun openSetPassword(
        context: Context,
        country: Country,
        phoneNumberString: String,
        phoneLoginToken: String,
        phoneCodeString: String
    ) {
        val destIntent = SetOrResetPasswordActivity.createIntent(
            context,
            country,
            phoneNumberString,
            phoneLoginToken,
            phoneCodeString,
            PhoneLoginMode.MODE_NEW
        )
        context.startActivity(destIntent)
    }

    override fun openSharedList(context: Context, postId: Int) {
        val intent = Intent(context, SharedListActivity::class.java)
        intent.putExtra("ARG_PARAMS_POST_ID", postId)
        context.startActivity(intent)
    }

    /**
     * From an Activity, the detail screen starts for result with the fixed code 100; from any
     * other context it is a plain start and no result comes back. Both branches build the intent
     * with the same createIntent call.
     */
    override fun openDealPurchased(
        dealPurchasedProductModel: TelvoTraPurchasedProductModel?,
        movePosition: Int,
        context: Context,
    ) {
        if (context is Activity) {
            context.startActivityForResult(
                TelvoTraDetailActivity.createIntent(
                    dealPurchasedProductModel,
                    movePosition,
                    context
                ), 100
            )
        } else context.startActivity(
            TelvoTraDetailActivity.createIntent(
                dealPurchasedProductModel,
                movePosition,
                context
            )
        )
    }

    /**
     * The range is sent as its value under type, together with min_filter_time; openStats uses the
     * same two keys for the statistics screen.
     */
    override fun openTransactions(context: Context, range: AnalyticsRange, minFilterTime: Long) {
        context.startActivity(Intent(context, TransactionsActivity::class.java).apply {
            putExtra("type", range.value)
            putExtra("min_filter_time", minFilterTime)
        })
    }

    override fun openStats(context: Context, range: AnalyticsRange, minFilterTime: Long) {
        context.startActivity(Intent(context, StatisticsActivity::class.java).apply {
            putExtra("type", range.value)
            putExtra("min_filter_time", minFilterTime)
        })
    }

    /**
     * The URL passes through TextSanitizer.toStandardUrl and then round-trips through Uri.parse
     * before reaching WebViewActivity, with true and the title as the remaining arguments.
     */
    override fun openInvite(activity: Activity, invitationUrl: String, title: String) {
        val url: String = TextSanitizer.toStandardUrl(invitationUrl)
        val appContext = activity.applicationContext
        WebViewActivity.createIntent(
            appContext, Uri.parse(url).toString(),
            true,
            title
        ).apply {
            // The application context is not an Activity, so this branch sets
            // FLAG_ACTIVITY_NEW_TASK, which the platform requires to start an activity from
            // outside one. The assignment replaces any flags createIntent may have set rather than
            // adding to them.
            if (appContext !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            appContext.startActivity(this)
        }
    }

    /**
     * Builds the Custom Tabs intent from the protocol's raw extra keys: page title shown, a share
     * menu item, a tinted share action button, the session marker, instant apps enabled and an
     * opaque toolbar color. It then picks a browser package, reusing the cached choice, and either
     * launches the tab there or falls back to WebViewActivity. title is used only by the
     * fallbacks.
     */
    override fun openCustomTab(activity: Activity, url: String, title: String?) {
        val standardUrl: String = TextSanitizer.toStandardUrl(url)
        val intent = Intent(Intent.ACTION_VIEW)
        // OR-ing with 0xff000000 forces the alpha byte to full, so a resource color of 0x80336699
        // becomes 0xff336699 and the toolbar is always opaque.
        val toolbarColor: Int? =
            ContextCompat.getColor(activity, R.color.background_tabtrip) or 0xff000000.toInt()
        // The value 1 asks the tab to show the page title in its toolbar.
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

        val menuTitle = activity.getString(R.string.custom_tab_menu_title_share)
        val menuShareIntent = Intent(Intent.ACTION_SEND)
        menuShareIntent.type = "text/plain"
        // Both share intents carry the same URL text.
        menuShareIntent.putExtra(Intent.EXTRA_TEXT, standardUrl)
        val sdkInt = Build.VERSION.SDK_INT
        // FLAG_IMMUTABLE exists only from API 23, so it is added only on those versions.
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras
        // with these.
        val menuPendingIntent = PendingIntent.getActivity(
            activity.applicationContext, 100, menuShareIntent,
            if (sdkInt >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        val menuItems = ArrayList<Bundle>()
        // Each menu item is a Bundle holding a title and a PendingIntent; the list is attached
        // under MENU_ITEMS further down.
        val menuItem = Bundle()
        menuItem.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", menuTitle)
        menuItem.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", menuPendingIntent)
        menuItems.add(menuItem)

        // decodeResource returns null for a drawable BitmapFactory cannot decode, such as a vector
        // drawable, and the icon extra then holds null.
        val shareIcon = BitmapFactory.decodeResource(activity.resources, R.drawable.bls_ic_share)
        val shareDescription = activity.getString(R.string.custom_tab_menu_title_share)
        val actionShareIntent = Intent(Intent.ACTION_SEND)
        actionShareIntent.type = "text/plain"
        actionShareIntent.putExtra(Intent.EXTRA_TEXT, standardUrl)
        // Same request code 100 and an intent equal to menuShareIntent apart from extras, so the
        // system returns the same PendingIntent as for the menu item; both carry identical extras,
        // so they behave the same.
        val actionPendingIntent = PendingIntent.getActivity(
            activity.applicationContext, 100, actionShareIntent,
            if (sdkInt >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        val actionButton = Bundle()
        // ID 0 names the action button; TINT_ACTION_BUTTON, set just below, lets the browser tint
        // the icon.
        actionButton.putInt("android.support.customtabs.customaction.ID", 0)
        actionButton.putParcelable("android.support.customtabs.customaction.ICON", shareIcon)
        actionButton.putString("android.support.customtabs.customaction.DESCRIPTION", shareDescription)
        actionButton.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", actionPendingIntent)
        intent.putExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE", actionButton)
        intent.putExtra("android.support.customtabs.extra.TINT_ACTION_BUTTON", true)
        // The Custom Tabs protocol treats the presence of the session key as the mark of a tab
        // intent, even when no session is bound. The fresh intent built here has no session yet,
        // so the key is added with a null binder.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val sessionBundle = Bundle()
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(sessionBundle)
        }
        intent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", menuItems)
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        // The toolbar color goes into its own Bundle, which putExtras then merges into the intent.
        val colorBundle = Bundle()
        if (toolbarColor != null) {
            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        }
        intent.putExtras(colorBundle)

        val uri = Uri.parse(standardUrl)
        val appContext = activity.applicationContext

        // Find (and cache) a browser package that supports Custom Tabs
        var packageToUse = CustomTabsHelper.packageNameToUse
        // The search runs only while the cache is null. A cached package is reused as is, and if
        // it can no longer take the intent, the ActivityNotFoundException branch below handles the
        // launch; a search that finds nothing leaves the cache null, so the next call searches
        // again.
        if (packageToUse == null) {
            val pm = appContext.packageManager
            // A plain http view intent is resolved twice: once for the default handler and once
            // for every activity that handles web links.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
            val defaultViewHandlerPackageName: String? =
                if (defaultViewHandlerInfo != null) defaultViewHandlerInfo.activityInfo.packageName else null
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()
            // Keeps only the packages that also resolve the Custom Tabs service action; an app
            // that opens web links without that service is dropped.
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }
            // With no supporting package, the cache stays null; with exactly one, that package is
            // used whatever the default handler is.
            if (packagesSupportingCustomTabs.isEmpty()) {
                CustomTabsHelper.packageNameToUse = null
            } else if (packagesSupportingCustomTabs.size == 1) {
                CustomTabsHelper.packageNameToUse = packagesSupportingCustomTabs[0]
            } else {
                // With several candidates, the default handler wins only if it supports Custom
                // Tabs and no specialized handler exists. Otherwise a fixed list of package names
                // is tried in order, and if none is present the cache stays null and the WebView
                // fallback runs.
                var useDefaultHandler = false
                if (!defaultViewHandlerPackageName.isNullOrEmpty()) {
                    // A default handler with specialized intent filters (e.g. a native app) is not a browser
                    val hasSpecializedHandler = try {
                        val handlers = appContext.packageManager
                            .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER)
                        // A handler counts as specialized when its resolved filter lists at least
                        // one data authority and one data path. The test covers every resolved
                        // handler, not only the default, so a single match anywhere turns off the
                        // default-handler choice.
                        handlers.any {
                            val filter = it.filter
                            filter != null && filter.countDataAuthorities() != 0 &&
                                    filter.countDataPaths() != 0 && it.activityInfo != null
                        }
                    } catch (e: RuntimeException) {
                        // A RuntimeException from the query is logged and counted as no
                        // specialized handler, so the default may still be chosen.
                        Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                        false
                    }
                    useDefaultHandler = !hasSpecializedHandler &&
                            packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
                }
                if (useDefaultHandler) {
                    CustomTabsHelper.packageNameToUse = defaultViewHandlerPackageName
                } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                    CustomTabsHelper.packageNameToUse = "com.android.chrome"
                } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                    CustomTabsHelper.packageNameToUse = "com.chrome.beta"
                } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                    CustomTabsHelper.packageNameToUse = "com.chrome.dev"
                } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                    CustomTabsHelper.packageNameToUse = "com.google.android.apps.chrome"
                }
            }
            packageToUse = CustomTabsHelper.packageNameToUse
        }

        // With no usable package, the page opens in the app's own WebViewActivity, started from
        // the application context with FLAG_ACTIVITY_NEW_TASK as in openInvite.
        if (packageToUse == null) {
            val fallbackContext = activity.applicationContext
            WebViewActivity.createIntent(
                fallbackContext, uri.toString(),
                true,
                title
            ).apply {
                if (fallbackContext !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                fallbackContext.startActivity(this)
            }
        } else {
            try {
                // Pinning the package sends the tab to the chosen browser without a chooser;
                // CLEAR_TOP is added on top of any flags already present.
                intent.setPackage(packageToUse)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.data = uri
                // Starts from the activity with null options, so no new-task flag is needed on
                // this path.
                ContextCompat.startActivity(activity, intent, null)
            } catch (e: ActivityNotFoundException) {
                // A cached package that no longer resolves lands here and gets the same WebView
                // fallback; the cache is not cleared, so later calls try the same package again.
                val fallbackContext = activity.applicationContext
                WebViewActivity.createIntent(
                    fallbackContext, uri.toString(),
                    true,
                    title
                ).apply {
                    if (fallbackContext !is Activity) {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    fallbackContext.startActivity(this)
                }
            }
        }
    }

    /**
     * The URL goes under ARG_PARAMS_URL unchanged.
     */
    override fun openMediaPlayer(activity: Activity, url: String) {
        activity.startActivity(Intent(activity, MediaPlayerActivity::class.java).apply {
            putExtra("ARG_PARAMS_URL", url)
        })
    }


    override fun openEditProfileScreen(context: Context, isRequestFromRegistrationScreen: Boolean) {
        context.startActivity(Intent(context, EditProfileActivity::class.java).apply {
            putExtra(
                "ARG_PARAMS_IS_REQUEST_FROM_REGISTRATION_SCREEN",
                isRequestFromRegistrationScreen
            )
        })
    }

    override fun openDeleteAccount(context: Context) {
        context.startActivity(Intent(context, DeleteAccountActivity::class.java))
    }

    override fun openDeleteAccountConfirmation(context: Context) {
        context.startActivity(Intent(context, DeleteAccountConfirmationActivity::class.java))
    }

    /**
     * The status may be null and goes under ARG_STATUS; openJoinBralaTra uses the same key with a
     * different status type.
     */
    override fun openBralaTra(
        activity: Activity,
        bralaTraStatus: BralaTraStatus?,
        requestCode: Int
    ) {
        Intent(activity, BralaTraActivity::class.java).apply {
            putExtra("ARG_STATUS", bralaTraStatus)
        }.also {
            activity.startActivityForResult(it, requestCode)
        }
    }

    override fun openJoinBralaTra(
        activity: Activity,
        talentStatus: TalentStatus?,
        requestCode: Int
    ) {
        Intent(activity, JoinBralaTraActivity::class.java).apply {
            putExtra("ARG_STATUS", talentStatus)
        }.also {
            activity.startActivityForResult(it, requestCode)
        }
    }

    /**
     * Both member lists are copied into arrays before being put, and the id uses the same
     * BROADCAST_ID key as openBroadcastChat; the selection comes back under requestCode.
     */
    override fun openBroadcastMembers(
        activity: Activity,
        id: Int,
        availableMembers: List<BroadcastMember>,
        addedMembers: List<BroadcastMember>,
        requestCode: Int
    ) {
        val intent = Intent(activity, BroadcastMemberSelectionActivity::class.java)
        intent.putExtra("BROADCAST_ID", id)
        intent.putExtra(
            "AVAILABLE_MEMBER",
            availableMembers.toTypedArray()
        )
        intent.putExtra(
            "ADDED_MEMBER",
            addedMembers.toTypedArray()
        )
        activity.startActivityForResult(
            intent,
            requestCode
        )
    }

    /**
     * The keys mix cases: path, is_crop, IS_MUTED, config and the two TRIM_ keys.
     * isOrientationPortrait goes under is_crop, and beautyConfig may be null.
     */
    override fun openPostEffectPlayer(
        context: Context,
        path: String,
        isOrientationPortrait: Boolean,
        isMute: Boolean,
        trimStartPosition: Int,
        trimEndPosition: Int,
        beautyConfig: BeautyConfig?
    ) {
        val intent = Intent(context, PostEffectPlayerActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("is_crop", isOrientationPortrait)
        intent.putExtra("IS_MUTED", isMute)
        intent.putExtra("config", beautyConfig)
        intent.putExtra("TRIM_START_POSITION", trimStartPosition)
        intent.putExtra("TRIM_END_POSITION", trimEndPosition)
        context.startActivity(intent)
    }

    /**
     * The post id is sent under the bare key ID, and the result returns with requestCode.
     */
    override fun openBroadcastEditor(activity: Activity, postId: Int, requestCode: Int) {
        val intent = Intent(activity, BroadcastEditorActivity::class.java)
        intent.putExtra("ID", postId)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun openVideoPicker(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "video/*"
            activity.startActivityForResult(intent, 1370)
        } catch (ex: Exception) {
            Logger2.logMessage(ex.message)
        }
    }

    /**
     * The result returns under the fixed code 1373; mode is always VIDEO, and the guest flag is
     * the value sent under VIDEO_ONLY.
     */
    override fun openVideoRecorder(activity: Activity, isRequestFromGuest: Boolean) {
        activity.startActivityForResult(Intent(activity, RecordActivityV21::class.java).apply {
            putExtra("mode", "VIDEO")
            putExtra("VIDEO_ONLY", isRequestFromGuest)
        }, 1373)
    }

    /**
     * When a view with a transition name is given, the image opens with a shared-element
     * transition and the method returns early; otherwise it opens plainly with a null
     * transition-name extra.
     */
    override fun openViewImage(
        activity: Activity,
        attachmentLink: String,
        imageRef: View?
    ) {
        imageRef?.run {
            if (imageRef.transitionName != null) {
                val transitionName = imageRef.transitionName
                val intent = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(imageRef, transitionName))
                activity.startActivity(Intent(activity, ViewImageActivity::class.java).apply {
                    putExtra("Image_Link", attachmentLink)
                    putExtra("ARG_PARAMS_COVER_IMAGE_TRANSITION_NAME", transitionName)
                }, intent.toBundle())
                return
            }

        }
        val intent = Intent(activity, ViewImageActivity::class.java)
        intent.putExtra("Image_Link", attachmentLink)
        // The cast selects putExtra's String overload; a bare null would match several overloads
        // and not compile.
        intent.putExtra("ARG_PARAMS_COVER_IMAGE_TRANSITION_NAME", null as String?)
        activity.startActivity(intent)
    }

    /**
     * The transition is built only when the view has a transition name. A null mediaType is sent
     * as TYPE_IMAGE's value, and options?.toBundle() gives null when no transition was made, so
     * the default animation is used.
     */
    override fun openMedia(
        activity: Activity,
        id: Int,
        mediaType: MediaType?,
        url: String?,
        imageView: View?
    ) {
        var options: ActivityOptionsCompat? = null
        var transitionName: String? = null
        imageView?.run {
            if (imageView.transitionName != null) {
                transitionName = imageView.transitionName
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(imageView, transitionName))
            }
        }
        val intent = Intent(activity, PostDetailActivity::class.java)
        intent.putExtra("ARG_PARAMS_POST_ID", id)
        intent.putExtra("ARG_PARAMS_MEDIA_TYPE", mediaType?.value ?: MediaType.TYPE_IMAGE.value)
        intent.putExtra("ARG_PARAMS_COVER_IMAGE_URL", url)
        intent.putExtra(
            "ARG_PARAMS_COVER_IMAGE_TRANSITION_NAME",
            transitionName
        )
        activity.startActivity(intent, options?.toBundle())
    }

    /**
     * The keys do not follow the parameter names: the position goes under id and the paid flag
     * under IS_LIKE_COMMENT.
     */
    override fun openLikedList(context: Context, positionOfPostInList: Int, isNordeNixPaid: Boolean) {
        val intent = Intent(context, LikedListActivity::class.java)
        intent.putExtra("id", positionOfPostInList)
        intent.putExtra("IS_LIKE_COMMENT", isNordeNixPaid)
        context.startActivity(intent)
    }

    override fun openBralaVex(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(
                activity,
                BralaVexActivity::class.java
            ), requestCode
        )
    }

    /**
     * The result returns under the fixed code 1372. videoPath travels as the string from
     * toString(), and cropType goes under IS_FIT_MODE.
     */
    override fun openEditVideo(
        activity: Activity,
        videoPath: Uri?,
        cropType: Boolean,
        isPreviewMode: Boolean
    ) {
        Intent(activity, EditVideoActivity::class.java).apply {
            putExtra(
                "VIDEO_PATH",
                videoPath.toString()
            )
            putExtra("IS_FIT_MODE", cropType)
            putExtra("IS_PREVIEW_MODE", isPreviewMode)
        }.also {
            activity.startActivityForResult(
                it,
                1372
            )
        }
    }

}
