package app.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.club.launch.BaseViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import app.datepicker.BillingConstants
import app.iap.receipt.IapReceiptDao
import logging.Logger
import sg.galreno.lib.streaming.model.UserModel
import app.storage.model.IapReceipt
import app.storage.model.ReceiptStatus
import app.result.Result
import kotlinx.coroutines.launch
import sg.galreno.klive.billing.BillingManager
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.model.TopupListResponseModel
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel
import kotlinx.coroutines.flow.catch
import androidx.lifecycle.map
import sg.galreno.lib.streaming.model.BaseResponseModel

class RechargeViewModel(
    val iapRepository: IAPRepository,
    val blsDatabaseHelper: IapReceiptDao
) : BaseViewModel(), BillingManager.BillingConnectionListener {

    var billingManager: BillingManager? = null
    /** The product of the purchase being started; a failed purchase with no products is tracked under it. */
    var lastProductDetail: ProductDetails? = null

    val mutableTopups = MutableLiveData<Result<TopupListResponseModel>>()
    val topups: LiveData<Result<TopupListResponseModel>> = mutableTopups

    /**
     * Resolved once at construction; a null user throws here. Every receipt stored later carries
     * this user's id and name.
     */
    override val currentUser: UserModel = super.currentUser!!

    /**
     * Only a held Success skips the load, so a Loading or Error result fetches the list again on
     * each reconnect.
     */
    override fun onConnected() {
        val topups = mutableTopups.value
        // The top-up list is already available, nothing to load.
        if (topups is Result.Success) {
            return
        }
        viewModelScope.launch {
            // Each emitted Result replaces the LiveData value; collection stops when the view
            // model is cleared.
            iapRepository.getTopupList().collect { mutableTopups.value = it }
        }
    }

    /** Product details from the billing manager, keyed by product id. */
    val productDetailLiveData: LiveData<Map<String, ProductDetails>> = liveData { ProductDetailObserver(this@RechargeViewModel)(this) }

    /** Loads the top-up list and asks billing for its products. */
    suspend fun loadTopups() = PurchasableItemsLoader(this).load()

    fun refresh() {
        viewModelScope.launch { loadTopups() }
    }

    fun trackingIAPFlow(request: TrackingIAPRequestModel): LiveData<Result<TopupListResponseModel>> =
        liveData { trackingIAPFlowJob(iapRepository, request) }

    fun onBillingDisconnected() {
        // Drop the reference to the BillingManager once billing is disconnected.
        billingManager = null
    }

    override fun onDisconnected() {}

    fun buildTrackingRequest(
        sku: String, signature: String,
        originalJson: String, purchaseState: Int
    ): TrackingIAPRequestModel {
        // For example, "signature = S json = {...}" with both values inserted verbatim.
        val extra = "signature = $signature json = $originalJson"
        val response = "android: consume: ${getBillingResponseMessage(purchaseState)}"
        // The timestamp is epoch milliseconds written as a decimal string.
        return TrackingIAPRequestModel(sku, System.currentTimeMillis().toString(), response,
            null, extra)
    }

    /**
     * Codes not listed here map to UNKNOWN_PURCHASE_ERROR.
     */
    fun getBillingResponseMessage(purchaseState: Int): String {
        return when (purchaseState) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> BillingConstants.SERVICE_TIMEOUT
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingConstants.FEATURE_NOT_SUPPORTED
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> BillingConstants.SERVICE_DISCONNECTED
            BillingClient.BillingResponseCode.OK -> BillingConstants.OK_STATUS
            BillingClient.BillingResponseCode.USER_CANCELED -> BillingConstants.USER_CANCELLED
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> BillingConstants.SERVICE_UNAVAILABLE
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingConstants.BILLING_UNAVAILABLE
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> BillingConstants.ITEM_UNAVAILABLE
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> BillingConstants.DEVELOPER_ERROR
            BillingClient.BillingResponseCode.ERROR -> BillingConstants.ERROR
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> BillingConstants.ITEM_ALREADY_OWNED
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> BillingConstants.ITEM_NOT_OWNED
            else -> BillingConstants.UNKNOWN_PURCHASE_ERROR
        }
    }

    fun storePurchaseToDb(
        productId: String,
        signature: String,
        purchaseToken: String,
        originalJson: String,
        status: ReceiptStatus
    ) {
        // The insert runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            val receipt = IapReceipt(
                productId,
                currentUser.userId,
                currentUser.userName.orEmpty(),
                signature,
                purchaseToken,
                originalJson,
                status
            )

            blsDatabaseHelper.insertReceipt(receipt)
        }
    }

    /**
     * Suspends until the flow completes. Upstream errors are only logged, never rethrown, and
     * results are discarded.
     */
    suspend fun trackingIAPFlowBackground(request: TrackingIAPRequestModel) {
        iapRepository.trackingIAPFlow(request)
            .catch { cause: Throwable -> Logger.logError(cause) }
            .collect(TrackingIAPFlowCollector())
    }

    /** A change of one balance: [type] "bean" is the bean balance, [amount] its new total. */
    class BalanceAdjustment(val type: String, val amount: Long)

    /** The balances that come with the top-up list. */
    class CachedBalance(val balance: Long, val kpBalance: Long?, val levelVip: Int)

    /** The bean total that each successful top-up list reports. */
    val adjustments: LiveData<Result<List<BalanceAdjustment>>> = topups.map {
        if (it is Result.Success) Result.Success(listOf(BalanceAdjustment("bean", it.data.totalBean))) else Result.Idle
    }

    /** The stored user's ghost setting, each time the stored profile changes. */
    val filterLiveData: LiveData<Result<Boolean>?> = userProfileLiveData.map { user -> user?.let { Result.Success(it.ghost) } }

    /** A purchase that the user cancelled; it carries no message, so the default one is shown. */
    val cancelPurchaseLiveData: LiveData<Result<BaseResponseModel<Unit>>?> =
        liveData<Boolean> { PurchaseCancelObserver(this@RechargeViewModel)(this) }
            .map { cancelled -> if (cancelled) Result.Success(BaseResponseModel<Unit>()) else null }

    /** The stored user as it is now, not as it was when the view model was made. */
    fun getUser(): UserModel? = super.currentUser

    fun updateUser(user: UserModel) = saveUserModel(user)

    /** The balances last stored with the user. */
    suspend fun getCachedAdjustment(): CachedBalance {
        val user = getUser() ?: currentUser
        return CachedBalance(user.totalBean, user.redemptionPoints, user.levelVip)
    }
}
