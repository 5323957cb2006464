/*
 * Observes the Result values sent by many screens through a single Observer class. Each public
 * constructor tags the instance with a fixed integer id, the screen that owns it and a value
 * captured at the call site. onChanged switches on that id, casts owner, payload and the incoming
 * value back to the types that constructor took, and runs that screen's reaction. Most branches
 * follow one shape: Loading shows a spinner or popup, Success saves state, navigates or invokes
 * the captured value, GenericError and Idle show or log a message, and any settled value hides the
 * spinner. Ids, owner types and payload types must stay in step between the constructors and the
 * matching branches.
 */
package sg.galreno.klive.screen.analytics

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.knockknock.live.R
import logging.Logger
import app.inventory.InventoryItem as InventoryEntry
import app.result.Result
import app.guide.InventoryFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import app.util.media.GlobalEventProducer
import app.redpacket.RedPackageGrabDialog
import app.datasource.ToastHelper
import app.profile2.GiftFragment
import billing.callbacks.LaunchPurchaseFlowAction
import app.datepicker.StorageConfig
import app.login.phone.PhoneLoginSendRequestAction
import recharge.RechargeFragment
import sg.galreno.klive.KLiveApplication
import sg.galreno.klive.screen.inventory.InventoryActivity
import sg.galreno.klive.screen.loginscreen.LoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity
import sg.galreno.klive.screen.messagescreen.broadcast.editor.BroadcastEditorActivity
import sg.galreno.klive.screen.postDetail.PostDetailActivity
import sg.galreno.klive.screen.postscreen.PostCreationActivity
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity
import sg.galreno.lib.core.activity.BaseActivity
import sg.galreno.lib.streaming.model.GiftItemModel
import sg.galreno.lib.streaming.model.ItemModelClassNewsFeed
import sg.galreno.lib.streaming.model.TelvoTraProductModel
import sg.galreno.lib.streaming.model.TelvoTraPurchaseResponseModel
import sg.galreno.lib.streaming.model.LoginResponseModel
import sg.galreno.lib.streaming.model.PhoneVerificationResponse
import sg.galreno.lib.streaming.model.PostEventWrapper
import sg.galreno.lib.streaming.model.RedPackageGrabResponse
import sg.galreno.lib.streaming.model.RegistrationResponseModel
import sg.galreno.lib.streaming.model.ReloadEventWrapper
import sg.galreno.lib.streaming.model.SendGiftResponseModel
import sg.galreno.lib.streaming.model.UserPostModel
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel
import sg.galreno.lib.streaming.model.request.PostCreatePostRequestModel
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel
import sg.galreno.lib.streaming.model.talent.BralaTraStatus
import sg.galreno.lib.streaming.model.talent.TalentStatusModel
import sg.galreno.lib.streaming.modules.stream.pk.PKConfig
import sg.galreno.lib.streaming.screen.BaseStreamingActivity
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import viewmodel.SendPkInvitationJob
import sj.showToast
import sj.showToastFromFragment
import sj.showToastRes
import app.post2.PostPreviewFragment
import app.login2.gone
import app.login2.invisible
import app.login2.visible
import app.gift2.GiftDialog
import app.gift2.GiftRedPackageFragment
import app.telvotra.dialog.ContextInitAction
import app.telvotra.dialog.DialogClickListener
import app.telvotra.dialog.ShopDialog

/**
 * Observes a [Result] and reacts to it on the screen this handler was created for;
 * [handlerId] selects the screen, [owner] is that screen and [payload] the value captured with it.
 */
class ResultHandler private constructor(@JvmField val handlerId: Int, @JvmField val owner: Any, @JvmField val payload: Any) : Observer<Any?> {

    /**
     * Id 2: itemIds are the inventory item ids the request changed; branch 2 uses them to look up
     * the item for extra and to choose which adapter rows to patch and redraw.
     */
    constructor(owner: InventoryFragment, itemIds: List<Int>) : this(2, owner, itemIds)

    /**
     * Id 12 wraps another observer, so branch 12 forwards a value to it only while the producer's
     * pending flag can be flipped from true to false.
     */
    constructor(owner: GlobalEventProducer<*>, observer: Observer<*>) : this(12, owner, observer)

    /**
     * Id 17 is the only constructor id above 16, so it is handled by the final else branch of
     * onChanged, where view is hidden on error code 1207 and on Idle.
     */
    constructor(owner: RedPackageGrabDialog, view: View) : this(17, owner, view)

    /**
     * Id 11: productDetails is the billing library product that branch 11 puts into the purchase
     * flow parameters.
     */
    constructor(owner: RechargeFragment, productDetails: ProductDetails) : this(11, owner, productDetails)

    /**
     * Id 0: callback receives the chosen AnalyticsRange and the earliest analytics date in epoch
     * milliseconds, or 0 when none could be read.
     */
    constructor(owner: AnalyticsActivity, callback: (AnalyticsRange, Long) -> Unit) : this(0, owner, callback)

    /**
     * Id 3: the SNS request is kept so that error code 652 can pass it on, unchanged, to the
     * registration screen.
     */
    constructor(owner: LoginActivity, loginRequest: SnsLoginRequestModel) : this(3, owner, loginRequest)

    /**
     * The two PhoneLoginActivity overloads differ only in parameter type: a (String) -> Unit
     * callback selects id 5 (number check before the OTP step) and a PhoneLoginRequestModel
     * selects id 4 (login).
     */
    constructor(owner: PhoneLoginActivity, onSuccess: (String) -> Unit) : this(5, owner, onSuccess)

    constructor(owner: PhoneLoginActivity, request: PhoneLoginRequestModel) : this(4, owner, request)

    /**
     * Id 6: smsOtp is passed unchanged to the set-password or reset-password screen once
     * verification succeeds.
     */
    constructor(owner: SmsOtpVerificationActivity, smsOtp: String) : this(6, owner, smsOtp)

    /**
     * Id 7: broadcastName is returned to the launching screen as the NAME extra when the save
     * succeeds.
     */
    constructor(owner: BroadcastEditorActivity, broadcastName: String) : this(7, owner, broadcastName)

    /**
     * Id 8: model is the feed item wrapped into the EDIT_POST event that is posted on success.
     */
    constructor(owner: PostDetailActivity, model: ItemModelClassNewsFeed) : this(8, owner, model)

    /**
     * Id 10: only sns.logInType is read, and it is passed to onRegistrationSuccess together with
     * the response.
     */
    constructor(owner: RegistrationActivity, sns: SnsLoginRequestModel) : this(10, owner, sns)

    /**
     * Id 15: pkConfig is handed to SendPkInvitationJob when an invitation is sent.
     */
    constructor(owner: BeDrabeVanActivity, pkConfig: PKConfig) : this(15, owner, pkConfig)

    /**
     * Id 9: the request's media_image and media_video are deleted once the create call settles,
     * whatever the outcome.
     */
    constructor(owner: PostPreviewFragment, request: PostCreatePostRequestModel) : this(9, owner, request)

    /**
     * Ids 13 and 14 run the same logic for two owner types; the gift chosen here, not the one
     * selected later, is what onGiftSent receives.
     */
    constructor(owner: GiftRedPackageFragment, selectedGift: GiftItemModel) : this(13, owner, selectedGift)

    constructor(owner: GiftDialog, selectedGift: GiftItemModel) : this(14, owner, selectedGift)

    /**
     * Id 16: telvotraProduct is passed to the purchase listener together with the purchase
     * response.
     */
    constructor(owner: ShopDialog, telvotraProduct: TelvoTraProductModel) : this(16, owner, telvotraProduct)

    /**
     * The casts to Result<...> check only the outer Result type because generic arguments are
     * erased, so a data type that does not match fails later, where t.data is used; an owner or
     * payload of the wrong type fails at once with ClassCastException.
     */
    override fun onChanged(t: Any?) {
        when (handlerId) {
            0 -> {
                val owner = owner as AnalyticsActivity
                val payload =
                        payload as ((analyticsRange: AnalyticsRange, minDate: Long) -> Unit)
                val t = t as Result<TalentStatusModel>
                // Every settled value hides the spinner before the when below, so it is already
                // gone when the toast or callback runs.
                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
                when (t) {
                    is Result.Loading -> owner.showLoading()
                    is Result.GenericError -> {
                        val message = t.message
                                ?: owner.getString(R.string.please_try_again_now)
                        owner.showToast(message)
                    }
                    // This branch treats Idle as a network failure and shows the network error
                    // toast.
                    Result.Idle -> {
                        val message = owner.getString(R.string.network_error)
                        owner.showToast(message)
                    }
                    is Result.Success -> {
                        // minDate starts at 0 and stays 0 when minDateAnalytics is null, so the
                        // callback always receives a number.
                        var minDate = 0L
                        t.data.minDateAnalytics?.let {
                            // DateFormat.parse(String) stops after the pattern's last field and
                            // ignores any text that follows, so a trailing fraction or zone suffix
                            // is dropped rather than rejected.
                            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                            // With the zone set to UTC, the fields are read as UTC and
                            // lastDate.time holds milliseconds since the epoch.
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            try {
                                // parse either returns a Date or throws ParseException, so a
                                // malformed string lands in the catch and minDate keeps its 0
                                // default.
                                val lastDate = sdf.parse(it)!!
                                minDate = lastDate.time
                            } catch (e: ParseException) {
                                // minDate stays 0 when the date cannot be parsed.
                            }
                        }
                        // Only PENDING and APPROVED agency states give the agency range. Every
                        // other status, including null, falls back to the talent (creator) range.
                        val analyticsRange = when (t.data.bralaTraStatus) {
                            BralaTraStatus.PENDING,
                            BralaTraStatus.APPROVED -> {
                                AnalyticsRange.AGENCY
                            }
                            else -> {
                                AnalyticsRange.TALENT
                            }
                        }
                        // Example: status APPROVED with an unparsable date invokes
                        // callback(AGENCY, 0); a null status with a valid date gives TALENT and
                        // that date in milliseconds.
                        payload.invoke(analyticsRange, minDate)
                    }
                }
            }
            // Gift send result for a GiftFragment: only a Success whose data is non-null shows a
            // toast, GenericError and Idle are only logged, and Loading does nothing.
            1 -> {
                val owner = owner as GiftFragment
                val t = t as Result<*>
                when (t) {
                    is Result.Success -> {
                        if (t.data != null) {
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the result arrives.
                            val context = owner.requireContext()
                            val msg =
                                    owner.getString(R.string.gift_has_been_sent_successfully)
                            ToastHelper.showToast(context, msg)
                        }
                    }
                    is Result.GenericError -> {
                        Logger.baseError(t.message ?: "unknown error")
                    }
                    Result.Loading -> {
                    }
                    Result.Idle -> {
                        Logger.baseError("network error")
                    }
                }
            }
            // Equip result for the inventory: success records a value for the screen, refreshes it
            // and starts the countdown of changed items, while error and Idle show a toast.
            2 -> {
                val owner = owner as InventoryFragment
                val payload = payload as List<Int>
                val t = t as Result<*>
                when (t) {
                    is Result.Success -> {
                        // inventoryType decides what is recorded: 0 only sets the static
                        // InventoryActivity.shouldReload, 4 and 5 store the found item's preview
                        // in extra, and every other type stores its name.
                        when (owner.inventoryType) {
                            0 -> {
                                InventoryActivity.shouldReload = true
                            }
                            4, 5 -> {
                                // findItemById receives the whole id list; when it finds nothing,
                                // extra becomes null.
                                val inventoryItem =
                                        owner.findItemById(payload)
                                owner.extra = inventoryItem?.preview
                            }
                            else -> {
                                val inventoryItem =
                                        owner.findItemById(payload)
                                owner.extra = inventoryItem?.name
                            }
                        }
                        // refreshInventory is called before the adapter rows are patched, and the
                        // patch below runs only when adapter is non-null.
                        owner.refreshInventory()
                        // The timestamp is formatted once, so every changed item gets the same
                        // activeDate; the Z pattern writes a numeric zone offset such as +0000.
                        owner.adapter?.let { inventoryAdapter ->
                            val zonedDateTimeOfNow = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(Date())
                            // withIndex keeps the adapter positions, so the same rows can be
                            // redrawn after the loop. The id list holds only non-null Ints, so a
                            // row whose inventoryData is null never matches.
                            val changedItems = inventoryAdapter.items.withIndex()
                                    .filter {
                                        val item =
                                                (it.value as InventoryEntry).inventoryData
                                        payload.contains(item?.id)
                                    }
                            changedItems.forEach {
                                val item =
                                        (it.value as InventoryEntry).inventoryData
                                // start the countdown of items that are equipped for the first time
                                if (item != null && item.duration == 0L && item.durationExpireDay > 0) {
                                    item.activeDate = zonedDateTimeOfNow
                                    // Days become milliseconds: durationExpireDay 3 gives 3 × 24 ×
                                    // 60 × 60 × 1000 = 259,200,000. The countdown starts only for
                                    // items whose duration is still 0.
                                    item.duration = item.durationExpireDay * 24 * 60 * 60 * 1000L
                                    Logger.debug("Duration ${item.name} :  ${item.duration}")
                                }
                            }
                            // Only the matched positions are redrawn, with one notifyItemChanged
                            // each, so the other rows keep their state and scroll position.
                            changedItems.map { it.index }
                                    .forEach { inventoryAdapter.notifyItemChanged(it) }
                        }

                        // Runs on every success after the adapter work, so the cached chat frame
                        // follows owner.chatFrame even when the adapter is null.
                        owner.viewModel.preferenceStorage.cachedUserChatFrame = owner.chatFrame
                    }
                    is Result.GenericError -> {
                        val message = owner.getString(
                                R.string.bls_label_setting_inventory_error_equip)
                        owner.showToast(message)
                    }
                    Result.Loading -> {
                    }
                    Result.Idle -> {
                        Logger.baseError("network error")
                        val message = owner.getString(R.string.network_error)
                        owner.showToast(message)
                    }
                }
                // The pull-to-refresh spinner stops on any settled value; binding!! throws if the
                // view binding has already been cleared.
                if (t !is Result.Loading) {
                    owner.binding!!.swipeRefreshLayout.isRefreshing = false
                }
            }
            // SNS login result: success stores the session and navigates, and error codes choose
            // between silence, registration or an error dialog.
            3 -> {
                val owner = owner as LoginActivity
                val payload = payload as SnsLoginRequestModel
                val t = t as Result<LoginResponseModel>
                when (t) {
                    is Result.Success -> {
                        // Tokens and user info are saved, and the push setup is re-initialised,
                        // before either navigation path below runs.
                        owner.viewModel.saveTokens(t.data.accessToken, t.data.refreshToken)
                        owner.viewModel.saveUserModel(t.data.userInfo, null)
                        owner.viewModel.reinitializeOneSignal(owner)

                        // Both paths connect the chat server. A guest login posts a reload event and
                        // returns to the previous screen, while a normal login opens home.
                        if (owner.isFromGuest) {
                            // The reload event names LOGIN_FROM_GUEST and LOGIN_SCREEN with no
                            // extra data, so screens that listen for it can refresh for the new
                            // user.
                            owner.viewModel.postReloadEvent(ReloadEventWrapper.Reasons.LOGIN_FROM_GUEST, ReloadEventWrapper.RelatedScreens.LOGIN_SCREEN, null)
                            (owner.application as KLiveApplication).connectChatServer()
                            owner.finish()
                        } else {
                            (owner.application as KLiveApplication).connectChatServer()
                            owner.viewModel.navigator.openHome(owner)
                        }
                    }
                    is Result.GenericError -> {
                        // This branch requires a code on every GenericError; a null code throws at
                        // the !! before anything is logged.
                        val errorCode = t.code!!
                        val errorMessage = t.message

                        Logger.baseError(errorMessage ?: "unknown error")

                        when (errorCode) {
                            // Codes 603 and 1099 are logged above but otherwise produce no dialog
                            // or navigation.
                            603, 1099 -> {
                            }
                            652 -> {
                                // Code 652 passes the original SNS request to the registration
                                // screen and then closes login.
                                owner.viewModel.navigator.openRegistration(owner, payload, null)
                                owner.finish()
                            }
                            else -> {
                                owner.showErrorDialog(errorMessage
                                        ?: "Oops! something went wrong.")
                            }
                        }
                    }
                    is Result.Loading -> {
                        owner.showLoading()
                    }
                    Result.Idle -> {
                        Logger.baseError("network error")
                    }
                }
                // The spinner is hidden after the when, so a navigation or dialog started above is
                // already under way.
                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
            }
            // Phone login result: same success path as id 3, plus field-level handling of error
            // 966 and a confirmation dialog for 652.
            4 -> {
                val owner = owner as PhoneLoginActivity
                val t = t as Result<LoginResponseModel>
                when (t) {
                    is Result.Success -> {
                        owner.viewModel.saveTokens(t.data.accessToken, t.data.refreshToken)
                        owner.viewModel.saveUserModel(t.data.userInfo, null)
                        owner.viewModel.reinitializeOneSignal(owner)

                        // A guest login posts the LOGIN_FROM_GUEST reload event, connects chat and
                        // returns to the previous screen; any other login connects chat and opens
                        // home.
                        if (owner.isFromGuest) {
                            if (owner.isFromGuest) {
                                owner.viewModel.postReloadEvent(ReloadEventWrapper.Reasons.LOGIN_FROM_GUEST, ReloadEventWrapper.RelatedScreens.LOGIN_SCREEN, null)
                            }
                            (owner.application as KLiveApplication).connectChatServer()
                            owner.finish()
                        } else {
                            (owner.application as KLiveApplication).connectChatServer()
                            owner.viewModel.navigator.openHome(owner)
                        }
                    }
                    is Result.GenericError -> {
                        val errorCode = t.code!!
                        val errorMessage = t.message

                        Logger.baseError(errorMessage ?: "unknown error")

                        when (errorCode) {
                            603, 1099 -> {
                            }
                            // Code 966 puts the server message on the phone number field as its
                            // error and moves focus there instead of opening a dialog.
                            966 -> {
                                // the phone number was rejected
                                owner.binding.edtPhoneNumber.error = errorMessage
                                owner.binding.edtPhoneNumber.requestFocus()
                            }
                            // Code 652 opens a confirmation alert with a cancel button and gives
                            // PhoneLoginSendRequestAction(owner) to the dialog as its action.
                            652 -> {
                                val message = owner.getString(R.string.bls_message_confirm_to_register_with_phone_number)
                                owner.showAlertDialog(
                                        title = "",
                                        message = message,
                                        showCancel = true,
                                        action = PhoneLoginSendRequestAction(owner)
                                )
                            }
                            else -> {
                                // Unlike the SNS branch, there is no fallback text here:
                                // errorMessage!! requires the error to carry a message.
                                owner.showErrorDialog(errorMessage!!)
                            }
                        }
                    }
                    is Result.Loading -> {
                        owner.showLoading()
                    }
                    Result.Idle -> {
                    }
                }
                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
            }
            // Phone number check before the OTP step: a free number yields an otpToken for the
            // captured callback, and a registered number yields an error dialog.
            5 -> {
                val owner = owner as PhoneLoginActivity
                val payload = payload as ((otpToken: String) -> Unit)
                val t = t as Result<PhoneVerificationResponse>
                when (t) {
                    is Result.Success -> {
                        // isExists stops the flow with a dialog that includes the typed number, so
                        // the callback is not invoked.
                        if (t.data.isExists) {
                            val message = owner.getString(R.string.bls_error_message_phone_number_has_been_registered,
                                    owner.phoneNumber)
                            owner.showErrorDialog(message)
                        } else {
                            // A null otpToken ends the flow silently; only the spinner is hidden
                            // below.
                            t.data.otpToken?.let {
                                payload.invoke(it)
                            }
                        }
                    }
                    is Result.GenericError -> {
                        // The bare t.code!! only asserts that a code is present; its value is
                        // never used.
                        t.code!!
                        val errorMessage = t.message
                        owner.showErrorDialog(errorMessage
                                ?: "Oops! something went wrong.")
                    }
                    is Result.Loading -> {
                        owner.showLoading()
                    }
                    Result.Idle -> {
                    }
                }
                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
            }
            // OTP verification result: success opens the next password screen, and failure or Idle
            // shows an error dialog.
            6 -> {
                val owner = owner as SmsOtpVerificationActivity
                val payload = payload as String
                val t = t as Result<*>
                when (t) {
                    is Result.Success -> {
                        // MODE_NEW opens set-password and every other mode opens reset-password;
                        // both receive the activity's country, phoneNumber and otpToken plus the
                        // OTP captured as payload.
                        when (owner.loginMode) {
                            PhoneLoginMode.MODE_NEW -> {
                                owner.viewModel.navigator.openSetPassword(
                                        owner,
                                        owner.country,
                                        owner.phoneNumber,
                                        owner.otpToken,
                                        payload)
                            }
                            else -> {
                                owner.viewModel.navigator.openResetPassword(
                                        owner,
                                        owner.country,
                                        owner.phoneNumber,
                                        owner.otpToken,
                                        payload)
                            }
                        }
                    }
                    is Result.GenericError -> {
                        owner.showErrorDialog(t.message)
                    }
                    is Result.Loading -> {
                        owner.showLoading()
                    }
                    Result.Idle -> {
                        owner.showErrorDialog("network error")
                    }
                }
                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
            }
            // The spinner is toggled first for every value, so Loading shows it and every settled
            // value hides it before the message or finish.
            7 -> {
                val owner = owner as BroadcastEditorActivity
                val payload = payload as String
                val t = t as Result<*>
                if (t is Result.Loading) {
                    owner.showLoading()
                } else {
                    owner.hideLoading()
                }
                when (t) {
                    is Result.GenericError -> {
                        val message = t.message
                                ?: owner.getString(R.string.please_try_again_now)
                        owner.showToast(message)
                    }
                    is Result.Idle -> {
                        val message = owner.getString(R.string.network_error)
                        owner.showToast(message)
                    }
                    is Result.Success<*> -> {
                        // RESULT_OK with the NAME extra hands the saved name back to the activity
                        // that launched the editor, which then closes.
                        val intent = Intent()
                        intent.putExtra("NAME", payload)
                        owner.setResult(Activity.RESULT_OK, intent)
                        owner.finish()
                    }
                    is Result.Loading -> {
                    }
                }
            }
            // Only Success is handled here; Loading, GenericError and Idle are ignored without any
            // message.
            8 -> {
                val owner = owner as PostDetailActivity
                val payload = payload as ItemModelClassNewsFeed
                val t = t as Result<*>
                if (t is Result.Success) {
                    val viewModel = owner.viewModel
                    val relatedScreens = PostEventWrapper.RelatedScreens.POST_DETAIL
                    // postValue may be called from any thread; LiveData delivers on the main
                    // thread and keeps only the last value when several are posted before
                    // delivery.
                    viewModel.postEvents.postValue(
                            PostEventWrapper(
                                    UserPostModel(UserPostModel.FeedType.POST, post = payload),
                                    PostEventWrapper.EventType.EDIT_POST,
                                    relatedScreens,
                                    PostEventWrapper.SectionEdited.SECTION_LIKE
                            )
                    )
                }
            }
            // Post creation result, reported through the hosting PostCreationActivity, which is
            // looked up with a safe cast so a different host is skipped.
            9 -> {
                val owner = owner as PostPreviewFragment
                val payload = payload as PostCreatePostRequestModel
                val t = t as Result<*>
                // Once the call settles, success or failure, the loading is hidden and the
                // request's media are deleted before the outcome is reported.
                if (t !is Result.Loading) {
                    (owner.requireActivity() as? PostCreationActivity)?.hideLoading()

                    payload.media_image?.delete()
                    payload.media_video?.delete()
                }
                when (t) {
                    is Result.Success<*> -> {
                        (owner.requireActivity() as? PostCreationActivity)?.onPostCreated(false)
                    }
                    is Result.GenericError -> {
                        val message = t.message
                                ?: owner.getString(R.string.please_try_again_now)
                        owner.showToastFromFragment(message)
                    }
                    is Result.Idle -> {
                        val message = owner.getString(R.string.network_error)
                        owner.showToastFromFragment(message)
                    }
                    is Result.Loading -> {
                        (owner.requireActivity() as? PostCreationActivity)?.showLoading()
                    }
                }
            }
            10 -> {
                val owner = owner as RegistrationActivity
                val payload = payload as SnsLoginRequestModel
                val t = t as Result<RegistrationResponseModel>
                when (t) {
                    is Result.Success -> {
                        // The response and the login type of the original SNS request are passed
                        // on together, so the owner can continue for that provider.
                        owner.onRegistrationSuccess(t.data, payload.logInType)
                    }
                    is Result.GenericError -> {
                        val errorMessage = t.message
                        owner.showToast(errorMessage
                                ?: "Oops! fail to create your account, please try again.")
                    }
                    is Result.Loading -> {
                        owner.showLoading()
                    }
                    Result.Idle -> {
                    }
                }

                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
            }
            // Recharge result: success starts the billing purchase for the captured product,
            // Loading shows a popup, and any settled value calls finishActivity.
            11 -> {
                val owner = owner as RechargeFragment
                val payload = payload as ProductDetails
                val t = t as Result<*>
                when (t) {
                    is Result.Success<*> -> {
                        // purchaseInProgress is set on every success before the storage check, so
                        // it stays true even when the low-storage toast stops the purchase.
                        owner.purchaseInProgress = true
                        val purchase = owner.viewModel
                        val activity = owner.context as Activity
                        // The zero-total test comes first, so the division below never divides by
                        // zero. With 4 of 50 units free, 4 × 100 / 50 = 8, and any result at or
                        // below StorageConfig.LOW_STORAGE_PERCENT shows the low-storage toast
                        // instead of buying. Integer division truncates, so 4.9 percent counts as
                        // 4.
                        if (activity.cacheDir.totalSpace == 0L
                                || activity.cacheDir.usableSpace * 100 / activity.cacheDir.totalSpace <= StorageConfig.LOW_STORAGE_PERCENT) {
                            (activity as? BaseActivity)?.showToastRes(R.string.low_storage_error)
                        } else {
                            purchase.billingManager?.let { billingClient ->
                                val productDetailsParamsList =
                                        listOf(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(payload)
                                                        .build()
                                        )

                                // The list holds only the single captured product, and
                                // setIsOfferPersonalized(false) marks the price as not
                                // personalised.
                                val billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setIsOfferPersonalized(false)
                                                .setProductDetailsParamsList(productDetailsParamsList)
                                                .build()

                                // If the billing service is connected, the flow launches at once.
                                // Otherwise the launch is wrapped in an action and handed to
                                // startConnection. Nothing happens when billingManager is
                                // null.
                                if (billingClient.isConnected) {
                                    // The response code is only logged; nothing here reacts to a
                                    // failed launch.
                                    val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)

                                    Logger.debug("launchPurchaseFlow responseCode = $responseCode")
                                } else {
                                    billingClient.startConnection(
                                            LaunchPurchaseFlowAction(
                                                    billingClient,
                                                    activity,
                                                    billingFlowParams
                                            )
                                    )
                                }
                            }
                        }
                    }
                    is Result.GenericError -> {
                        // The server message is shown when present, otherwise the general error
                        // text.
                        owner.baseActivity.showPopup1Option(
                                message = t.message
                                        ?: owner.getString(R.string.bls_message_error_general)
                        )
                    }
                    is Result.Loading -> {
                        // The popup shown for Loading is replaced by the popup or purchase flow of
                        // whichever settled value follows.
                        owner.showDefaultPopup()
                    }
                    is Result.Idle -> {
                        owner.baseActivity.showPopup1Option(
                                message = owner.getString(R.string.network_unstable_error_message)
                        )
                    }
                }
                // finishActivity runs right after a purchase flow has been launched or queued, and
                // also after error and Idle popups.
                if (t !is Result.Loading) {
                    owner.finishActivity()
                }
            }
            // Forwards a value to the wrapped observer at most once each time pending is true:
            // compareAndSet lets only the first caller that finds it true flip it and forward, and
            // later calls do nothing.
            12 -> {
                val owner = owner as GlobalEventProducer<*>
                val payload = payload as Observer<Any?>
                // deliver the value only once
                if (owner.pending.compareAndSet(true, false)) {
                    // The raw value is forwarded without a cast, so the wrapped observer receives
                    // exactly what was emitted.
                    payload.onChanged(t)
                }
            }
            // Red-package gift result: success reports the gift to the fragment, errors and Idle
            // show a toast, and any settled value allows sending again.
            13 -> {
                val owner = owner as GiftRedPackageFragment
                val payload = payload as GiftItemModel
                val t = t as Result<SendGiftResponseModel>
                when (t) {
                    is Result.Success -> {
                        // onGiftSent receives the gift captured when the request started, together
                        // with the server response.
                        owner.onGiftSent(payload, t.data)
                    }
                    is Result.GenericError -> owner.showToastFromFragment(t.message.toString())
                    Result.Loading -> {
                    }
                    Result.Idle -> {
                        val message = owner.getString(R.string.bls_no_network_connection_message)
                        owner.showToastFromFragment(message)
                    }
                }
                // canSendGift is set back to true only on a settled value, so a second send stays
                // blocked while a request is loading.
                if (t !is Result.Loading) {
                    owner.canSendGift.set(true)
                }
            }
            // Gift dialog result; the same steps as id 13, applied to a GiftDialog.
            14 -> {
                val owner = owner as GiftDialog
                val payload = payload as GiftItemModel
                val t = t as Result<SendGiftResponseModel>
                when (t) {
                    is Result.Success -> {
                        owner.onGiftSent(payload, t.data)
                    }
                    is Result.GenericError -> owner.showToastFromFragment(t.message.toString())
                    Result.Loading -> {
                    }
                    Result.Idle -> {
                        val message = owner.getString(R.string.bls_no_network_connection_message)
                        owner.showToastFromFragment(message)
                    }
                }
                if (t !is Result.Loading) {
                    owner.canSendGift.set(true)
                }
            }
            // PK invitation result: errors show a toast and are logged, and success sends the
            // invitation and switches the screen to its waiting state.
            15 -> {
                val owner = owner as BeDrabeVanActivity
                val payload = payload as PKConfig
                val t = t as Result<*>
                when (t) {
                    is Result.GenericError -> {
                        owner.showToast(t.message ?: "")
                        Logger.baseError(t.message)
                    }
                    Result.Loading -> {
                    }
                    Result.Idle -> {
                    }
                    is Result.Success -> {
                        // Without a current stream or pkSession no invitation is sent, yet the
                        // inviting state and the waiting indicator below are still switched on.
                        if (owner.streamViewModel.currentStream != null) {
                            val viewModel = owner.streamViewModel
                            val curSlug = owner.streamViewModel.currentStream!!.slug
                            if (viewModel.pkSession != null) {
                                // The pending flag is set before the coroutine starts, so it is
                                // already true while the invitation is sent.
                                viewModel.isPkInvitationPending = true
                                // Dispatchers.Default runs the job off the main thread, and
                                // viewModelScope cancels it when the view model is cleared.
                                viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                                    // A stream without a slug sends an empty string; the job
                                    // object is called with this coroutine scope as its argument.
                                    SendPkInvitationJob(viewModel, curSlug.orEmpty(), payload)(this)
                                }
                            }
                        }
                        owner.setPkInviting(true)
                        owner.binding?.hostControllers?.setPkWaitingIndicator(true)
                    }
                }
            }
            // Shop purchase result: success updates the balance, notifies the listener and swaps
            // the action button for a footer, while errors choose between a top-up prompt and a
            // failure popup.
            16 -> {
                val owner = owner as ShopDialog
                val payload = payload as TelvoTraProductModel
                val t = t as Result<*>
                if (t !is Result.Loading) {
                    owner.hideLoading()
                }
                when (t) {
                    is Result.Success -> {
                        owner.binding!!.btnAction.gone()

                        // The data is cast directly, so a success carrying another type throws
                        // here.
                        val telvoTraPurchaseResponseModel = t.data as TelvoTraPurchaseResponseModel
                        val buyerModel = telvoTraPurchaseResponseModel.buyer
                        // Balance totals and level are pushed to the view model only when the
                        // response includes a buyer.
                        if (buyerModel != null) {
                            owner.viewModel.updateUserBalance(
                                    buyerModel.totalBean,
                                    buyerModel.totalGold,
                                    buyerModel.totalGoldFans,
                                    buyerModel.level
                            )
                        }

                        // The listener receives the product captured when the purchase started,
                        // paired with the full response.
                        owner.purchaseListener?.onPurchased(payload, telvoTraPurchaseResponseModel)
                        // A ViewStub can be inflated only once; the footerBinding null check
                        // guards the inflate and the listener setup.
                        if (owner.footerBinding == null) {
                            (owner.binding.stubOne as android.view.ViewStub).inflate()
                            owner.footerBinding?.btnAction?.setOnClickListener(DialogClickListener(owner, 3))
                        }
                        owner.binding!!.btnAction.gone()
                        // Net effect on success: the main action button is hidden and the footer
                        // is shown in its place.
                        owner.footerBinding?.root?.visible()
                    }
                    is Result.GenericError -> {
                        // Code 1049 offers a top-up button through ContextInitAction; every other
                        // code shows a generic payment-failure popup. Both cast the dialog's
                        // context to BaseStreamingActivity.
                        when (t.code) {
                            // not enough diamonds
                            1049 -> {
                                (owner.context as BaseStreamingActivity).showPopup2Options3(
                                        title = owner.requireContext().getString(R.string.bls_telvotra_title_not_enough_dimamond),
                                        message = owner.requireContext().getString(R.string.bls_telvotra_not_enough_dimamond),
                                        confirmLabel = owner.requireContext().getString(R.string.bls_telvotra_btn_topup),
                                        confirmCallback = ContextInitAction(owner),
                                        textColor = ContextCompat.getColor(
                                                owner.requireContext(), R.color.colorButtonPink
                                        ))
                            }
                            else -> {
                                (owner.context as BaseStreamingActivity).showPopup1Option(
                                        title = owner.requireContext().getString(R.string.bls_telvotra_title_payment_fail),
                                        message = owner.requireContext().getString(R.string.bls_telvotra_message_payment_fail),
                                        tintColor = ContextCompat.getColor(
                                                owner.requireContext(), R.color.colorButtonPink
                                        )
                                )
                            }
                        }

                        // The error is logged after the popup has been shown, using the server
                        // message when present.
                        Logger.baseError("${t.message ?: "unknown error"}")
                    }
                    Result.Loading -> {

                    }
                    Result.Idle -> {
                        Logger.baseError("network error")
                    }
                }
            }
            else -> {
                // Red-package grab result for id 17: success credits the cached balance and
                // dismisses, code 1207 and Idle keep the dialog open, and other errors report
                // failure and dismiss.
                val owner = owner as RedPackageGrabDialog
                val payload = payload as View
                val t = t as Result<*>

                when (t) {
                    is Result.Success -> {
                        val viewModel = owner.viewModel
                        // The grabbed amount is added to the cached totalBean through a copy with
                        // only that field changed: 120 cached plus 30 grabbed stores 150. When no
                        // user info is cached, nothing is stored but the listener is still told.
                        val purchaseAmount = (t.data as RedPackageGrabResponse).amountBean
                        val cachedUserInfo = viewModel.preferenceStorage.cachedUserInfo
                        if (cachedUserInfo != null) {
                            viewModel.preferenceStorage.cachedUserInfo = cachedUserInfo.copy(
                                    totalBean = cachedUserInfo.totalBean + purchaseAmount
                            )
                        }
                        // dismissAllowingStateLoss lets the dialog close even after the host has
                        // saved its state, where a plain dismiss would throw.
                        owner.listener?.onGrabSuccess(owner.packageId.toString(), (t.data as RedPackageGrabResponse).amountBean)
                        owner.dismissAllowingStateLoss()
                    }
                    is Result.GenericError -> {
                        when (t.code) {
                            // Code 1207 keeps the dialog open, shows the message and hides the
                            // captured view instead of reporting a failure.
                            1207 -> {
                                val message = t.message
                                        ?: owner.getString(R.string.please_try_again_now)
                                owner.showToastFromFragment(message)
                                payload.invisible()
                            }
                            else -> {
                                // Every other code reports through onGrabFailed with the message,
                                // or the retry text when it has none, plus owner.value, and then
                                // closes.
                                owner.listener?.onGrabFailed(t.message ?: owner.getString(R.string.please_try_again_now), owner.value)
                                owner.dismissAllowingStateLoss()
                            }
                        }
                    }
                    is Result.Idle -> {
                        // Idle behaves like code 1207 but always shows the retry text: toast, hide
                        // the captured view, and keep the dialog open.
                        val message = owner.getString(R.string.please_try_again_now)
                        owner.showToastFromFragment(message)
                        payload.invisible()
                    }
                    is Result.Loading -> {
                    }
                }
            }
        }
    }
}
