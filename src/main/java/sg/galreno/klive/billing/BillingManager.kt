package sg.galreno.klive.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.b_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.s_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.w_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.logging3.Logger2

import playbilling.BillingLogger

import billing.callbacks.QueryPurchasesCoroutine

import app.data.CallbackAdapter

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class BillingManager constructor(
    contextRef: WeakReference<Context>,
    lifecycleOwnerRef: WeakReference<LifecycleOwner>,
    private val scope: CoroutineScope,
    private var listener: BillingConnectionListener?
) : LifecycleObserver,
    PurchasesUpdatedListener {

    /**
     * onDisconnected is called only after reconnects run out or the owner is below STARTED;
     * onConnected is called on every OK setup result, retries included.
     */
    interface BillingConnectionListener {
        fun onDisconnected()
        fun onConnected()
    }

    /**
     * Captured once at construction. If the owner is already gone this stays null, so start() is
     * never triggered by lifecycle events and disconnects are never retried.
     */
    private var lifecycle: Lifecycle? = lifecycleOwnerRef.get()?.lifecycle

    private var retryCount: Int = 0

    val purchasesLiveData = MutableLiveData<List<Purchase>>()
    /**
     * Holds the response code and the purchases, or null when the update carried none.
     */
    val purchaseResultLiveData = MutableLiveData<Pair<Int, List<Purchase>?>>()
    /**
     * Only ever set to true; nothing in this class resets it.
     */
    val userCancelledLiveData = MutableLiveData<Boolean>()
    val skuDetailsLiveData = MutableLiveData<List<ProductDetails>>()

    /**
     * Null when the context reference was already cleared. The client is built on the application
     * context so it does not hold on to the passed context.
     */
    private var billingClient: BillingClient? = contextRef.get()?.let { context ->
        val applicationContext = context.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context.")
        BillingClientImpl(true, applicationContext, this)
    }

    private var connected: Boolean = false
    private var started: Boolean = false

    init {
        lifecycle?.a(this)
    }

    /**
     * Routes every purchase update. An OK result with a null list matches none of the earlier
     * branches and is logged as an unknown code. SERVICE_DISCONNECTED is not logged here.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val resultCode = result.a
        when {
            resultCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                Logger2.info("BillingClient.BillingResponseCode.OK")
                purchasesLiveData.setValue(purchases)
            }
            resultCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                userCancelledLiveData.setValue(true)
                Logger2.info("onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            }
            resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger2.sink.log(result.b)
                // The purchase query runs on the IO dispatcher of the given scope; once stop() has
                // cancelled that scope, the query is not launched.
                scope.launch(Dispatchers.IO) {
                    QueryPurchasesCoroutine(
                        this@BillingManager
                    )
                }
            }
            resultCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                Logger2.warn("onPurchasesUpdated() got unknown resultCode: $resultCode")
            }
        }
        // Only non-OK codes reach purchaseResultLiveData, so observers never see OK there;
        // successful purchases go only to purchasesLiveData.
        if (resultCode != BillingClient.BillingResponseCode.OK) {
            // An empty list is posted as null, so observers only have to check for null.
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
        // With no client (context gone at construction, or after stop()), this does nothing and
        // onResult is never called.
        billingClient?.let { client ->
            val response = CallbackAdapter(onResult, retryAction)
            val clientImpl = client as BillingClientImpl
            // When client.a() is false, the result is reported at once without scheduling any
            // work.
            if (!clientImpl.a()) {
                response.onConsumeResult(
                    t_2.h,
                    skuDetailsParams.a
                )
            } else if (clientImpl.f(
                    p_2(
                        clientImpl,
                        skuDetailsParams,
                        response
                    ), 30000L, o_2(
                        response, skuDetailsParams
                    ), clientImpl.b()
                ) == null
            ) {
                response.onConsumeResult(
                    clientImpl.d(),
                    skuDetailsParams.a
                )
            }
        }
    }

    /**
     * Purchase a SKU, returns the result code.
     */
    fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams
    ): Int {
        val purchaseToken: String? = null
        // Throws NullPointerException when called after stop() or when no client was ever built.
        val client = billingClient!! as BillingClientImpl

        // Runs the billing client's purchase flow; every failure result is also reported to the client
        val billingResult: BillingResult = run flow@{
            if (!client.a()) {
                val disconnected = t_2.h
                client.c(disconnected)
                return@flow disconnected
            }

            val subItems = ArrayList<SkuDetails>()
            subItems.addAll(billingFlowParams.f)
            val products = billingFlowParams.e
            val subItemIterator = subItems.iterator()
            val firstSubItem = if (subItemIterator.hasNext()) subItemIterator.next() else null
            val productIterator = products.iterator()
            val firstProduct =
                (if (productIterator.hasNext()) productIterator.next() else null) as BillingFlowParams.ProductDetailsParams?
            // SkuDetails based purchases end in a NullPointerException
            if (firstSubItem != null) {
                throw NullPointerException()
            }
            // With neither SkuDetails nor product entries, firstProduct is null and this throws
            // NullPointerException.
            val salesProductDetails = firstProduct!!.a
            val skuId = salesProductDetails.c
            val billingPeriod = salesProductDetails.d
            // The first product's id and type become the primary item of the request.
            val isOldTypeSubs = BillingClient.SkuType.SUBS == billingPeriod
            // The checks run in this order and the first failing one wins. Each failure is passed
            // to client.c and its code is returned without starting any activity.
            if (isOldTypeSubs && !client.h) {
                BillingLogger.warn(
                    "BillingClient",
                    "Current client doesn't support subscriptions."
                )
                val result = t_2.j
                client.c(result)
                return@flow result
            } else if ((billingFlowParams.b != null || billingFlowParams.c != null || billingFlowParams.d.b != 0 || billingFlowParams.a || billingFlowParams.g) && !client.j) {
                BillingLogger.warn(
                    "BillingClient",
                    "Current client doesn't support extra params for buy intent."
                )
                val result = t_2.e
                client.c(result)
                return@flow result
            } else if (subItems.size > 1 && !client.n) {
                BillingLogger.warn(
                    "BillingClient",
                    "Current client doesn't support multi-item purchases."
                )
                val result = t_2.k
                client.c(result)
                return@flow result
            } else if (!products.isEmpty() && !client.o) {
                BillingLogger.warn(
                    "BillingClient",
                    "Current client doesn't support purchases with ProductDetails."
                )
                val result = t_2.m
                client.c(result)
                return@flow result
            }

            // Without client.j only the primary id and type are sent. Extra params never reach
            // this path because the check above already returned.
            val purchaseFuture = if (!client.j) {
                client.f(
                    p_2(
                        client,
                        skuId,
                        billingPeriod
                    ), 5000L,
                    null,
                    client.c
                )
            } else {
                val enablePendingPurchases = client.k
                val enablePendingPurchasesOneTimeProducts = client.p
                val enableAlternativeBilling = client.q
                // Each optional key is added only for a non-empty or non-default value, so a
                // missing key means unset. For example, a proration mode of 0 adds no
                // "prorationMode".
                val extraParams = b_2.a("playBillingLibraryVersion", client.b)
                val prorationMode = billingFlowParams.d.b
                if (prorationMode != 0) {
                    extraParams.putInt("prorationMode", prorationMode)
                }
                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                    extraParams.putString("accountId", billingFlowParams.b)
                }
                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                    extraParams.putString("obfuscatedProfileId", billingFlowParams.c)
                }
                if (billingFlowParams.g) {
                    extraParams.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(purchaseToken)) {
                    extraParams.putStringArrayList(
                        "skusToReplace",
                        ArrayList(
                            Arrays.asList(
                                *arrayOf(purchaseToken)
                            )
                        )
                    )
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                    extraParams.putString(
                        "oldSkuPurchaseToken",
                        billingFlowParams.d.a
                    )
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("originalExternalTransactionId", null)
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("paymentsPurchaseParams", null)
                }
                // Both pending-purchase flags must be set; either one alone adds nothing.
                if (enablePendingPurchases && enablePendingPurchasesOneTimeProducts) {
                    extraParams.putBoolean("enablePendingPurchases", true)
                }
                if (enableAlternativeBilling) {
                    extraParams.putBoolean("enableAlternativeBilling", true)
                }
                if (subItems.isNotEmpty()) {
                    val skuItemList = ArrayList<String>()
                    val skuTypeList = ArrayList<String>()
                    val skuSerializedProductDetailsProtoList = ArrayList<String>()
                    val skuOfferIdToken = ArrayList<String>()
                    val skuPackageNameList = ArrayList<String>()
                    val skuDetailsItemIterator = subItems.iterator()
                    if (skuDetailsItemIterator.hasNext()) {
                        skuDetailsItemIterator.next()
                        throw NullPointerException()
                    }
                    if (skuItemList.isNotEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", skuItemList)
                    }
                    if (subItems.size > 1) {
                        val additionalSkuList = ArrayList<String>(subItems.size - 1)
                        val additionalSkuTypeList = ArrayList<String>(subItems.size - 1)
                        if (1 < subItems.size) {
                            subItems[1]
                            throw NullPointerException()
                        }
                        extraParams.putStringArrayList(
                            "additionalSkus",
                            additionalSkuList
                        )
                        extraParams.putStringArrayList(
                            "additionalSkuTypes",
                            additionalSkuTypeList
                        )
                    }
                } else {
                    // The first product is the primary item and the rest become additional SKUs.
                    // For example, 3 products give 3 offer id tokens but 2 additionalSkus and 2
                    // additionalSkuTypes entries.
                    val skuItemIndex: Int
                    skuItemIndex = products.size - 1
                    val oldSkuItemList = ArrayList<String>(skuItemIndex)
                    val oldSkuTypeList = ArrayList<String>(skuItemIndex)
                    val offerTokenList =
                        ArrayList<String>()
                    val offerIdToken = ArrayList<String>()
                    for (i in 0 until products.size) {
                        val productDetailsParams = products[i] as BillingFlowParams.ProductDetailsParams
                        val productDetails =
                            productDetailsParams.a
                        // Empty f values are skipped, so skuDetailsTokens can be shorter than the
                        // product list or left out entirely.
                        if (productDetails.f.isNotEmpty()) {
                            offerTokenList.add(productDetails.f)
                        }
                        offerIdToken.add(productDetailsParams.b)
                        if (i > 0) {
                            oldSkuItemList.add((products[i] as BillingFlowParams.ProductDetailsParams).a.c)
                            oldSkuTypeList.add((products[i] as BillingFlowParams.ProductDetailsParams).a.d)
                        }
                    }
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdToken)
                    if (offerTokenList.isNotEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", offerTokenList)
                    }
                    if (oldSkuItemList.isNotEmpty()) {
                        extraParams.putStringArrayList("additionalSkus", oldSkuItemList)
                        extraParams.putStringArrayList("additionalSkuTypes", oldSkuTypeList)
                    }
                }
                // The products branch always adds SKU_OFFER_ID_TOKEN_LIST, so every ProductDetails
                // purchase that gets here needs client.l.
                if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                    val result = t_2.l
                    client.c(result)
                    return@flow result
                }

                if (firstSubItem != null) {
                    throw NullPointerException()
                }
                // A non-empty firstProduct.a.b() both adds skuPackageName and can affect
                // apiVersion below.
                val hasDifferentSubItemType = !TextUtils.isEmpty(firstProduct.a.b())
                if (hasDifferentSubItemType) {
                    extraParams.putString(
                        "skuPackageName",
                        firstProduct.a.b()
                    )
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("accountName", null)
                }
                // The PROXY_PACKAGE extra from the launching activity's intent is forwarded. If
                // the package lookup fails, "package not found" is recorded instead and the flow
                // goes on.
                val proxyCallingActivityIntent = activity.intent
                if (proxyCallingActivityIntent != null) {
                    if (!TextUtils.isEmpty(
                            proxyCallingActivityIntent.getStringExtra(
                                "PROXY_PACKAGE"
                            )
                        )
                    ) {
                        val proxyPackageName =
                            proxyCallingActivityIntent.getStringExtra("PROXY_PACKAGE")
                        extraParams.putString("proxyPackage", proxyPackageName)
                        try {
                            val packageInfo =
                                client.e.packageManager.getPackageInfo(proxyPackageName, 0)
                            extraParams.putString(
                                "proxyPackageVersion",
                                packageInfo.versionName
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            extraParams.putString(
                                "proxyPackageVersion",
                                "package not found"
                            )
                        }
                    }
                } else {
                    BillingLogger.warn("BillingClient", "Activity's intent is null.")
                }
                // The first matching condition wins, so a client with o and non-empty products
                // always gets 17 whatever m and k are.
                val apiVersion =
                    when {
                        client.o && products.isNotEmpty() -> {
                            17
                        }
                        client.m && hasDifferentSubItemType -> {
                            15
                        }
                        client.k -> {
                            9
                        }
                        else -> {
                            6
                        }
                    }
                // Both scheduling paths use a 5000 ms timeout, and get() below waits up to another
                // 5000 ms.
                client.f(
                    m_2(
                        client,
                        apiVersion,
                        skuId,
                        billingPeriod,
                        billingFlowParams,
                        extraParams
                    ), 5000L,
                    null,
                    client.c
                )
            }
            // A timeout and a cancellation both map to t_2.i. Any other exception maps to t_2.h,
            // including the NullPointerException from a null bundle at the !! below.
            try {
                val purchaseIntent = purchaseFuture.get(
                    5000L,
                    TimeUnit.MILLISECONDS
                ) as Bundle?
                val responseCode = BillingLogger.responseCodeFromBundle(purchaseIntent, "BillingClient")
                val debugMessage = BillingLogger.debugMessageFromBundle(purchaseIntent, "BillingClient")
                // A non-zero code from the bundle is returned together with its debug message, and
                // no activity is started.
                if (responseCode != 0) {
                    BillingLogger.warn(
                        "BillingClient",
                        "Unable to buy item, Error response code: $responseCode"
                    )
                    val result = BillingResult()
                    result.a = responseCode
                    result.b = debugMessage
                    client.c(result)
                    return@flow result
                }

                // The purchase UI is started through ProxyBillingActivity. The outcome arrives
                // later in onPurchasesUpdated, so t_2.g below only means the flow was launched.
                val intent = Intent(
                    activity,
                    ProxyBillingActivity::class.java
                )
                intent.putExtra(
                    "BUY_INTENT",
                    purchaseIntent!!.getParcelable<PendingIntent>("BUY_INTENT")
                )
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                BillingLogger.error("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val result = t_2.i
                client.c(result)
                return@flow result
            } catch (e: CancellationException) {
                BillingLogger.error("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val result = t_2.i
                client.c(result)
                return@flow result
            } catch (e: Exception) {
                BillingLogger.error("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val result = t_2.h
                client.c(result)
                return@flow result
            }
            t_2.g
        }

        // Only the response code reaches the caller; the debug message is dropped.
        return billingResult.a
    }

    /**
     * Does nothing when there is no client; onConnected is then never invoked. In the first three
     * branches below, setup is reported synchronously, from within this call.
     */
    fun startConnection(onConnected: (() -> Unit)?) {
        val client = billingClient
        if (client != null) {
            val stateListener = object : BillingClientStateListener {

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.a
                    // Results other than OK are ignored: neither callback runs and no retry is
                    // scheduled.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        Logger2.sink.log("BillingClient connected")
                        connected = true
                        onConnected?.invoke()
                        listener?.onConnected()
                        scope.launch(Dispatchers.IO) {
                            QueryPurchasesCoroutine(
                                this@BillingManager
                            )
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    connected = false
                    Logger2.sink.log("BillingClient disconnected")
                    // Reconnect up to three times while the owner is at least started
                    if (retryCount < 3 && lifecycle?.b()
                            ?.let { it >= Lifecycle.State.STARTED } == true
                    ) {
                        retryCount++
                        this@BillingManager.startConnection(null)
                        Logger2.sink.log("BillingClient retry to connect to server $retryCount")
                    } else {
                        listener?.onDisconnected()
                    }
                }
            }

            val clientImpl = client as BillingClientImpl
            if (clientImpl.a()) {
                BillingLogger.info("BillingClient", "Service connection is valid. No need to re-initialize.")
                stateListener.onBillingSetupFinished(t_2.g)
            } else if (clientImpl.a == 1) {
                BillingLogger.warn("BillingClient", "Client is already in the process of connecting to billing service.")
                stateListener.onBillingSetupFinished(t_2.c)
            } else if (clientImpl.a == 3) {
                BillingLogger.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
                stateListener.onBillingSetupFinished(t_2.h)
            } else {
                // State 1 is set before binding and is the value the branch above treats as
                // connecting. Every failure path below sets it back to 0.
                clientImpl.a = 1
                val broadcastHolder = clientImpl.d
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                val receiver = broadcastHolder.receiver as w_2
                val receiverContext = broadcastHolder.context as Context
                // receiver.c keeps the receiver from being registered twice on repeated setups.
                if (!receiver.c) {
                    receiverContext.registerReceiver(receiver.d.receiver as w_2, filter)
                    receiver.c = true
                }
                BillingLogger.info("BillingClient", "Starting in-app billing setup.")
                // g is set before bindService so the bound connection carries stateListener.
                clientImpl.g = s_2(clientImpl, stateListener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // Only the first resolved service is considered, and it must belong to
                // com.android.vending. Binding uses an explicit component.
                val services = clientImpl.e.packageManager.queryIntentServices(intent, 0)
                if (services != null && !services.isEmpty()) {
                    val serviceInfo = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        if ("com.android.vending" == packageName && name != null) {
                            val componentName = ComponentName(packageName, name)
                            val bindIntent = Intent(intent)
                            bindIntent.component = componentName
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b)
                            if (clientImpl.e.bindService(bindIntent, clientImpl.g, 1)) {
                                BillingLogger.info("BillingClient", "Service was bonded successfully.")
                                // On a successful bind the setup result arrives later through the
                                // connection, not from this call.
                                return
                            }
                            BillingLogger.warn("BillingClient", "Connection to Billing service is blocked.")
                        } else {
                            BillingLogger.warn("BillingClient", "The device doesn't have valid Play Store.")
                        }
                    }
                }
                // Reached when no service is found, the package or name does not match, or
                // bindService returns false.
                clientImpl.a = 0
                BillingLogger.info("BillingClient", "Billing service unavailable on device.")
                stateListener.onBillingSetupFinished(t_2.b)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // The started flag means repeated ON_START events connect only once. Later reconnects come
        // only from the retry path.
        if (!started) {
            started = true
            startConnection(null)
        }
    }

    /**
     * The observer, lifecycle and listener are cleared first, so no connection callback reaches
     * the listener during teardown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        lifecycle?.c(this)
        lifecycle = null
        listener = null
        // Teardown runs only when a() is true. Otherwise the client is just dropped and its state
        // is left unchanged.
        if (billingClient != null && billingClient!!.a()) {
            val localBillingClient = billingClient

            if (localBillingClient != null) {
                val billingClient: BillingClientImpl = localBillingClient as BillingClientImpl
                try {
                    billingClient.d.release()
                    if (billingClient.g != null) {
                        val connection = billingClient.g
                        synchronized(connection.a) {
                            connection.c = null
                            connection.b = true
                        }
                    }
                    // The service is unbound only when both g and f are set; f is cleared either
                    // way.
                    if (billingClient.g != null && billingClient.f != null) {
                        BillingLogger.info("BillingClient", "Unbinding from service.")
                        billingClient.e.unbindService(billingClient.g)
                        billingClient.g = null
                    }
                    billingClient.f = null
                    val executor = billingClient.r
                    if (executor != null) {
                        executor.shutdownNow()
                        billingClient.r = null
                    }
                } catch (exception: Exception) {
                    BillingLogger.error("BillingClient", "There was an exception while ending connection!", exception)
                } finally {
                    // Set to 3 in finally, even if teardown throws; startConnection refuses to
                    // reuse a client in that state.
                    billingClient.a = 3
                }
            }
        }
        // From here on querySkuDetails and startConnection do nothing and launchBillingFlow
        // throws.
        billingClient = null

        // This cancels the whole scope passed in, including coroutines others launched on it, and
        // later launches on it will not run.
        scope.cancel()
    }
}
