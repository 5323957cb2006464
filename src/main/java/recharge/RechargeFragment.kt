/*
 * Drives the recharge screen: a grid of top-up packs, the bean and KP balances, and the in-app
 * purchase flow behind them. onViewCreated builds the grid adapter and a BillingManager bound to
 * the host activity and the view model's scope, then registers LiveData observers that fill the
 * grid, attach store product details, raise the balance, re-apply the ghost filter and report
 * billing errors. Only the first onResume loads the cached balance and the top-ups and starts the
 * receipt retry jobs. A purchase goes through verifyPurchase, which hands the token to the billing
 * manager, and then verifyIAPFromApiServer checks it with the server.
 */
package recharge

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.recharge.CheckUnConsumedReceiptsJob
import app.recharge.CheckUnVerifiedReceiptsJob
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.MultiViewAdapter
import app.fragment.BaseFragment
import app.recharge.RechargeViewModel
import app.recharge.SingleSpanSizeLookup
import app.recharge.TopupSelectionHandler
import app.recharge.VerifyIapObserver
import app.recharge.verifyIAPPurchaseJob
import app.diff.ListItem
import app.format.formatDecimal as toFormattedAmount
import util.showErrorToast as showError
import app.result.Result
import app.storage.model.ReceiptStatus
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.google.android.material.appbar.AppBarLayout
import com.knockknock.live.R
import com.knockknock.live.databinding.FragmentRechargeBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.launch as l
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import sg.galreno.klive.billing.BillingManager
import sg.galreno.lib.streaming.model.TopupItemModel
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel
import sg.galreno.lib.streaming.model.VerifyIAPRequestModel

class RechargeFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Only cleared within this class, at the end of verifyPurchase, and not when the store
     * callbacks report back.
     */
    @JvmField var purchaseInProgress: Boolean = false

    val viewModel: RechargeViewModel by viewModel()

    /**
     * True from onDestroyView until the next onViewCreated; coroutines and observers that can
     * outlive the view check it before touching binding.
     */
    private var isViewDestroyed = false

    /**
     * Replaced as a whole on each productDetailLiveData emission and null until the first one;
     * keys are matched against OrderId.id of grid items.
     */
    @JvmField var productDetailsMap: MutableMap<String, com.android.billingclient.api.ProductDetails>? = null

    @JvmField var selectedTopupItem: TopupItemModel? = null

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var topUpAdapter: MultiViewAdapter

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! here assumes the
     * view exists.
     */
    @JvmField var binding: FragmentRechargeBinding? = null

    /**
     * Never reset in this class, so a view recreated from the back stack does not reload balances
     * or rerun the receipt checks.
     */
    private var isFirstResume = true

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Refresh is allowed only while the app bar is fully expanded (offset 0); an offset such
        // as -40 disables it so scrolling up does not start a refresh.
        binding!!.root.isEnabled = verticalOffset == 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached to the container here because the fragment manager adds the
        // returned root itself.
        binding = FragmentRechargeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The first listener enlarges tvBalance to 1.2x when the set starts, and the second restores
     * 1x when it ends.
     */
    private val scaleAnimator = AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {
                binding!!.tvBalance.scaleX = 1.2f
                binding!!.tvBalance.scaleY = 1.2f
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {

            }
        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                binding!!.tvBalance.scaleX = 1f
                binding!!.tvBalance.scaleY = 1f
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is reset because the same fragment instance can get a new view after onDestroyView.
        isViewDestroyed = false


        // The adapter starts empty; the topups observer below supplies its items.
        topUpAdapter = MultiViewAdapter(binding!!.topUpGridView, ArrayList(), TopupSelectionHandler(this))
        // The safe cast leaves the span lookup unset when the layout manager is not a
        // GridLayoutManager.
        binding!!.topUpGridView.run {
            adapter = topUpAdapter
            (layoutManager as? GridLayoutManager)?.spanSizeLookup = SingleSpanSizeLookup()
        }
        binding!!.root.setOnRefreshListener {
            viewModel.refresh()
        }

        // Requires an attached fragment whose context is an Activity; otherwise the cast throws
        // ClassCastException.
        val activity = context as Activity
        // The activity is held only through weak references so the manager does not keep a
        // destroyed activity alive; each new view replaces the previous manager.
        viewModel.billingManager = BillingManager(
            WeakReference(activity),
            WeakReference(activity as LifecycleOwner),
            viewModel.viewModelScope,
            viewModel
        )
        // A purchase the store reports is stored, tracked, then consumed and verified.
        liveData<Any?> { app.recharge.PurchaseSuccessObserver(viewModel).observe(this) }.observe(viewLifecycleOwner, app.recharge.TopupObserver(this, 4))
        // A billing result other than OK (a store that cannot sell on this device) is tracked, and the user reads
        // why no purchase is made; a cancelled purchase has its own message (cancelPurchaseLiveData).
        liveData<List<*>> { app.recharge.PurchaseErrorObserver(viewModel)(this) }.observe(viewLifecycleOwner, app.recharge.TopupObserver(this, 0))
        // Each result is split into a response code and an ignored value; other codes show a toast
        // with the view model's message for that code.
        viewModel.billingManager!!.purchaseResultLiveData.observe(viewLifecycleOwner, Observer { (code, _) ->
            if (code != BillingClient.BillingResponseCode.USER_CANCELED) context?.showError(getString(R.string.recharge_billing_error, viewModel.getBillingResponseMessage(code)))
        })

        viewModel.topups.observe(viewLifecycleOwner, Observer {
            // A non-Success result, or a Success without topUpList, clears the grid instead of
            // keeping the old items.
            topUpAdapter.replaceItems(((it as? Result.Success)?.data?.topUpList ?: emptyList()).toMutableList<ListItem>())
        })
        // Details reach only items already in the adapter; items added later by the topups
        // observer are not matched here.
        viewModel.productDetailLiveData.observe(viewLifecycleOwner, Observer {
            productDetailsMap = it.toMutableMap()
            topUpAdapter.items.forEach {
                // Items that are not OrderId, or whose id is missing from the map, keep whatever
                // details they already had.
                val orderId = it as? OrderId ?: return@forEach
                val details =
                    productDetailsMap?.get(orderId.id) ?: return@forEach
                orderId.productDetails = details

            }
            // The whole grid is redrawn because any row may have received details.
            topUpAdapter.notifyDataSetChanged()
        })

        viewModel.adjustments.observe(viewLifecycleOwner, Observer {
            // Only a larger bean amount updates the display: with tvBalance showing "1500", an
            // amount of 1200 gives -300 <= 0 and returns, while 1800 passes. Text that does not
            // parse as a Long counts as 0.
            if (it is Result.Success && it.data.isNotEmpty()) {
                binding?.run {
                    if (isRemoving || isDetached || isViewDestroyed) return@Observer
                    it.data.find { it.type == "bean" } ?.amount?.let {
                        if ((it - (tvBalance.text.toString().toLongOrNull() ?: 0)) <= 0) return@Observer
                        // A null kpBalance keeps the stored redemption points.
                        updateBalance(it, null, viewModel.currentUser.levelVip)
                    }
                }
            }
        })


        viewModel.filterLiveData.observe(viewLifecycleOwner, Observer {
            if (it is Result.Success && it.data != null) {
                // Equal values and non-Success results change nothing; a new value is saved,
                // passed to every pack through onFilterChanged, and then the grid is redrawn.
                if (viewModel.currentUser.ghost != it.data) {
                    viewModel.currentUser.ghost = it.data
                    (viewModel.topups.value as? Result.Success)?.data?.topUpList?.forEach { pack ->
                        pack?.onFilterChanged(viewModel.currentUser.ghost)
                    }
                    topUpAdapter.notifyDataSetChanged()
                }
            }
        })

        viewModel.cancelPurchaseLiveData.observe(viewLifecycleOwner, Observer {
            if (it is Result.Success && it.data != null) {
                // A null message falls back to error_default_message before finishActivity runs.
                context?.showError(it.data.message ?: getString(R.string.error_default_message))
                finishActivity()
            }
        })
        binding!!.KPBalanceGroup.setOnClickListener {
            findNavController(this).navigate(R.id.action_topupFragment)
        }
    }

    /**
     * The animator is cancelled while binding still exists, because cancelling a running set fires
     * onAnimationEnd, which writes to binding; binding is dropped only afterwards.
     */
    override fun onDestroyView() {
        isViewDestroyed = true
        scaleAnimator.cancel()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            // The cached balance is applied only if the view still exists when the suspend call
            // returns.
            lifecycleScope.launch {
                val data = viewModel.getCachedAdjustment()
                if (!isViewDestroyed) {
                    binding?.run {
                        updateBalance(
                            data.balance,
                            data.kpBalance,
                            data.levelVip
                        )
                    }
                }
            }
            lifecycleScope.launch {
                viewModel.loadTopups()
            }
            // The receipt jobs run in their own coroutines and do not wait for the balance or
            // top-ups to load.
            checkToVerifyUnConsumedReceipts()
            checkToVerifyUnVerifiedReceipts()
        }
    }

    /** Purchases left unconsumed by an earlier run are consumed and verified now. */
    fun checkToVerifyUnConsumedReceipts() {
        // The job is invoked with the launched coroutine's scope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch { CheckUnConsumedReceiptsJob(this@RechargeFragment)(this) }
    }

    /** Consumed purchases the server has not verified yet are sent again. */
    fun checkToVerifyUnVerifiedReceipts() {
        lifecycleScope.launch { CheckUnVerifiedReceiptsJob(this@RechargeFragment)(this) }
    }

    /**
     * Writes the bean balance and VIP level to the stored user even after the view is gone; if
     * getUser() returns null, they are not saved.
     */
    fun updateBalance(bean: Long, kpBalance: Long?, levelVip: Int) {
        viewModel.getUser()?.apply {
            this.totalBean = bean
            this.levelVip = levelVip
            viewModel.updateUser(this)
        }
        // Only the view updates are skipped once the fragment is leaving or its view is destroyed.
        if (isRemoving || isDetached || isViewDestroyed) return
        binding!!.tvBalance.text = bean.toFormattedAmount()

        // A non-null kpBalance, such as 250, is saved on currentUser and shown formatted; null
        // shows the stored redemption points instead.
        binding!!.tvKPBalance.text = if (kpBalance != null) {
            viewModel.currentUser.apply {
                redemptionPoints = kpBalance
                viewModel.updateUser(this)
            }
            kpBalance.toFormattedAmount()
        } else {
            viewModel.currentUser.redemptionPoints.toFormattedAmount()
        }
    }

    /**
     * Must run while the fragment has a view, because viewLifecycleOwner is read. The request
     * carries the product, order and receipt but not iapId, and VerifyIapObserver gets all four
     * values to handle the outcome.
     */
    fun verifyIAPFromApiServer(productId: String, orderId: String, iapId: String, receipts: String) {
        lifecycleScope.l {
            val verifyIAPRequestModel = VerifyIAPRequestModel(productId, orderId, receipts)
            liveData { verifyIAPPurchaseJob(viewModel.iapRepository, verifyIAPRequestModel) }
                .observe(viewLifecycleOwner, VerifyIapObserver(this@RechargeFragment, productId, orderId, iapId, receipts))
        }
    }

    /**
     * Passes the purchase token in ConsumeParams to querySkuDetails and connects first if needed;
     * if billingManager is null, nothing is sent.
     */
    fun verifyPurchase(productId: String, orderId: String, iapId: String, receipts: String) {
        // The receipt is stored as CONSUMED before the server call, so a record exists even if
        // verification does not finish.
        val onSuccess: (BillingResult, String) -> Unit = { _, _ ->
            sendTrackingIapPurchaseResult(viewModel.buildTrackingRequest(productId, orderId, receipts, BillingClient.BillingResponseCode.OK))
            viewModel.storePurchaseToDb(productId, orderId, iapId, receipts, ReceiptStatus.CONSUMED)
            verifyIAPFromApiServer(productId, orderId, iapId, receipts)
        }
        // Any non-success response is tracked with its code and then the activity is finished.
        val onResponse: (Int) -> Unit = {
            sendTrackingIapPurchaseResult(viewModel.buildTrackingRequest(productId, orderId, receipts, it))
            finishActivity()
        }
        val param = ConsumeParams.newBuilder().setPurchaseToken(iapId).build()
        viewModel.billingManager?.run {
            if (this.isConnected) {
                querySkuDetails(param, onSuccess, onResponse)
            } else startConnection { querySkuDetails(param, onSuccess, onResponse) }
        }

        // Cleared unconditionally here, whether or not a billing manager exists.
        purchaseInProgress = false
    }

    fun sendTrackingIapPurchaseResult(data: TrackingIAPRequestModel) {
        // GlobalScope keeps tracking from being cancelled with the fragment, for example when
        // onResponse finishes the activity right after calling this.
        GlobalScope.launch {
            viewModel.trackingIAPFlowBackground(data)
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

    }

}
