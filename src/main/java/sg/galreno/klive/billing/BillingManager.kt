/*
 * Wraps a Play Billing BillingClient for one lifecycle owner and turns its callbacks into
 * LiveData. The owner's ON_START opens the connection once, and a successful setup notifies
 * callers and launches QueryPurchasesCoroutine on the given scope. A disconnect triggers up to
 * three reconnects while the owner is at least STARTED. Purchase updates from the client land in
 * onPurchasesUpdated, which splits them by response code across the LiveData fields. ON_DESTROY
 * ends the connection, drops the client and listener and cancels the scope, so the manager cannot
 * be used again afterwards.
 */
package sg.galreno.klive.billing

import android.app.Activity
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.logging3.Logger2

import billing.callbacks.QueryPurchasesCoroutine

import app.data.CallbackAdapter

import java.lang.ref.WeakReference

class BillingManager constructor(
    contextRef: WeakReference<Context>,
    lifecycleOwnerRef: WeakReference<LifecycleOwner>,
    private val scope: CoroutineScope,
    private var listener: BillingConnectionListener?
) : LifecycleObserver,
    PurchasesUpdatedListener {

    interface BillingConnectionListener {
        fun onDisconnected()
        fun onConnected()
    }

    /**
     * Read once at construction; if the owner is already gone this stays null, so no observer is
     * registered, start and stop never fire on their own, and disconnects never retry.
     */
    private var lifecycle: Lifecycle? = lifecycleOwnerRef.get()?.lifecycle

    /**
     * Number of reconnect attempts made so far; onBillingServiceDisconnected retries only while
     * this is below 3.
     */
    private var retryCount: Int = 0

    val purchasesLiveData = MutableLiveData<List<Purchase>>()
    val purchaseResultLiveData = MutableLiveData<Pair<Int, List<Purchase>?>>()
    val userCancelledLiveData = MutableLiveData<Boolean>()
    val skuDetailsLiveData = MutableLiveData<List<ProductDetails>>()

    /**
     * Null when the context has already been collected; the client is built on the application
     * context, so it does not hold the Activity.
     */
    var billingClient: BillingClient? = contextRef.get()?.let { context ->
        val applicationContext = context.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context.")
        BillingClient.newBuilder(applicationContext).setListener(this).enablePendingPurchases().build()
    }
        private set

    var isConnected: Boolean = false
        private set
    private var started: Boolean = false

    init {
        lifecycle?.addObserver(this)
    }

    /**
     * Called by the client with purchase flow results, and also by onBillingSetupFinished with a
     * null list when setup fails.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val resultCode = result.responseCode
        when {
            // OK with a null list matches none of the first three branches, so the fourth branch
            // logs it as an unknown code.
            resultCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                Logger2.info("BillingClient.BillingResponseCode.OK")
                purchasesLiveData.setValue(purchases)
            }
            resultCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                userCancelledLiveData.setValue(true)
                Logger2.info("onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            }
            resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger2.sink.log(result.debugMessage)
                scope.launch(Dispatchers.IO, block = QueryPurchasesCoroutine(this@BillingManager))
            }
            // SERVICE_DISCONNECTED matches no branch here, so it is reported only through
            // purchaseResultLiveData below.
            resultCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                Logger2.warn("onPurchasesUpdated() got unknown resultCode: $resultCode")
            }
        }
        // Every non-OK code is also published here, with an empty list turned into null; for
        // example, a cancel posts true to userCancelledLiveData and then (USER_CANCELED, null)
        // here.
        if (resultCode != BillingClient.BillingResponseCode.OK) {
            if (purchases.isNullOrEmpty()) {
                // purchases is null or empty
                purchaseResultLiveData.setValue(Pair(resultCode, null))
            } else {
                purchaseResultLiveData.setValue(Pair(resultCode, purchases))
            }
        }
    }

    fun querySkuDetails(
        skuDetailsParams: ConsumeParams,
        onResult: (BillingResult, String) -> Unit,
        retryAction: (Int) -> Unit
    ) {
        // Runs consumeAsync with the given ConsumeParams and passes the result and token to a
        // CallbackAdapter built from both callbacks; does nothing once stop() has cleared the
        // client.
        billingClient?.let { client ->
            val response = CallbackAdapter(onResult, retryAction)
            client.consumeAsync(skuDetailsParams) { result, token -> response.onConsumeResult(result, token) }
        }
    }

    /**
     * Purchase a SKU, returns the result code.
     */
    fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams
    ): Int {
        // Throws NullPointerException if called after stop() or when no client could be built.
        return billingClient!!.launchBillingFlow(activity, billingFlowParams).responseCode
    }

    /**
     * Does nothing when there is no client; onConnected is then never invoked.
     */
    fun startConnection(onConnected: (() -> Unit)?) {
        val client = billingClient
        if (client != null) {
            val stateListener = object : BillingClientStateListener {

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    // A result other than OK (no store on the device) runs neither callback and
                    // schedules no retry; it goes to purchaseResultLiveData as a purchase's would.
                    if (responseCode != BillingClient.BillingResponseCode.OK) onPurchasesUpdated(billingResult, null)
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        Logger2.sink.log("BillingClient connected")
                        isConnected = true
                        onConnected?.invoke()
                        listener?.onConnected()
                        // Syncs existing purchases on the IO dispatcher after each successful
                        // setup, including setups that follow a reconnect.
                        scope.launch(Dispatchers.IO, block = QueryPurchasesCoroutine(this@BillingManager))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    isConnected = false
                    Logger2.sink.log("BillingClient disconnected")
                    // Reconnect up to three times while the owner is at least started
                    if (retryCount < 3 && lifecycle?.currentState
                            ?.let { it >= Lifecycle.State.STARTED } == true
                    ) {
                        // Example: a disconnect while RESUMED with retryCount 2 raises it to 3 and
                        // reconnects, and the next disconnect fails the check and calls
                        // onDisconnected instead. Each retry builds a fresh state listener with a
                        // null onConnected, so a callback passed to the first call does not run on
                        // a later reconnect.
                        retryCount++
                        this@BillingManager.startConnection(null)
                        Logger2.sink.log("BillingClient retry to connect to server $retryCount")
                    } else {
                        listener?.onDisconnected()
                    }
                }
            }

            client.startConnection(stateListener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // Stops repeated ON_START events, such as the owner returning from the background, from
        // opening a second connection.
        if (!started) {
            started = true
            startConnection(null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        lifecycle?.removeObserver(this)
        lifecycle = null
        listener = null
        // Only a ready client gets endConnection; in both cases the reference is dropped below, so
        // later calls see null.
        if (billingClient != null && billingClient!!.isReady) {
            billingClient?.endConnection()
        }
        billingClient = null

        // Cancels the injected scope, which also cancels pending purchase queries; the scope
        // cannot launch further work after this.
        scope.cancel()
    }
}
