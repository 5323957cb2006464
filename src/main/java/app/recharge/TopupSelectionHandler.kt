package app.recharge

import recharge.RechargeFragment
import app.datepicker.BillingConstants
import sg.galreno.klive.screen.analytics.ResultHandler
import sg.galreno.lib.streaming.model.TopupItemModel
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel

/**
 * Handles a selected top-up item: stores it and, when its product details are known
 * and no purchase is in progress, tracks the start of the purchase. Without details (the store
 * has not answered), billing is asked again, and its answer reaches the user.
 */
class TopupSelectionHandler(private val fragment: RechargeFragment) : (TopupItemModel) -> Unit {

    override fun invoke(selectedItem: TopupItemModel) {
        // The selection is stored even when no product details exist for it or a purchase is
        // already running.
        fragment.selectedTopupItem = selectedItem
        // A null iosStoreId throws here, after the selection has already been stored.
        selectedItem.iosStoreId!!.let { productId ->
            fragment.productDetailsMap?.get(productId)?.also { skuDetails ->
                if (!fragment.purchaseInProgress) {
                    // Reached only when the details map holds this id and no purchase is in
                    // progress; otherwise nothing is tracked.
                    fragment.viewModel.lastProductDetail = skuDetails
                    // The reference code is the current epoch milliseconds, so two selections in
                    // the same millisecond share it.
                    selectedItem.iosStoreId!!.also { sku ->
                        val trackingRequest = TrackingIAPRequestModel(
                            storeId = sku,
                            timeStamp = System.currentTimeMillis().toString(),
                            status = "android: ${BillingConstants.INITIATED_PURCHASE}"
                        )
                        // The observer is tied to the view lifecycle and stops when the view is
                        // destroyed.
                        fragment.viewModel.trackingIAPFlow(trackingRequest).observe(
                            fragment.viewLifecycleOwner,
                            ResultHandler(fragment, skuDetails)
                        )
                    }
                }
            } ?: fragment.viewModel.billingManager?.startConnection(null)
        }
    }
}
