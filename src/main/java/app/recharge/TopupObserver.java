/*
 * Reacts to several LiveData streams of the recharge screen, with the action number fixing which
 * payload type onChanged casts to. It clears RechargeFragment's purchaseInProgress flag after
 * tracking results or billing answers, renders the top-up list with the balance and popular flags,
 * and keeps the product details map. It also drives each completed store purchase through local
 * storage, tracking, a purchase event and server verification. All state lives on the fragment, so
 * its binding must exist when top-up results arrive.
 */
package app.recharge;

import recharge.RechargeFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MultiViewAdapter;
import app.result.Result;
import app.runner.AppDispatchers;
import app.storage.model.ReceiptStatus;
import app.tracking2.AdjustPurchaseEvent;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;

import app.logging3.Logger2;

import app.util.media.ImageLoader;

import com.knockknock.live.databinding.FragmentRechargeBinding;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import collections.ListUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.TopupItemModel;
import sg.galreno.lib.streaming.model.TopupListResponseModel;
import sg.galreno.lib.streaming.model.TrackingIAPRequestModel;

public final class TopupObserver implements Observer {
    /**
     * Fixes the payload type: 0 a tracking list, 1 a boolean, 2 a top-up list result, 3 a product
     * details map, and any other value a purchase list.
     */
    public final int action;
    public final RechargeFragment fragment;

    public TopupObserver(RechargeFragment rechargeFragment, int action) {
        this.action = action;
        this.fragment = rechargeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        RechargeFragment rechargeFragment = this.fragment;
        switch (action) {
            case 0:
                List<TrackingIAPRequestModel> list = (List) obj;
                int trackingIndex = RechargeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(rechargeFragment, "this$0");
                // A null list sends nothing, but the in-progress flag below is still cleared.
                if (list != null) {
                    for (TrackingIAPRequestModel trackingRequest : list) {
                        rechargeFragment.sendTrackingIapPurchaseResult(trackingRequest);
                    }
                }
                rechargeFragment.purchaseInProgress = false;
                return;
            case 1:
                // The boolean value itself is unused; any emission just clears the in-progress
                // flag.
                Boolean bool = (Boolean) obj;
                int resultIndex = RechargeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(rechargeFragment, "this$0");
                rechargeFragment.purchaseInProgress = false;
                return;
            case 2:
                Result result = (Result) obj;
                int topupIndex = RechargeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(rechargeFragment, "this$0");
                if (result instanceof Result.Success) {
                    TopupListResponseModel topupListResponseModel = (TopupListResponseModel) ((Result.Success) result).data;
                    long totalBean = topupListResponseModel.getTotalBean();
                    RechargeViewModel viewModel = rechargeFragment.getViewModel();
                    // The balance comes from the response's total beans, with null for the second
                    // value and the VIP level of the current user.
                    rechargeFragment.updateBalance(totalBean, (Long) null, viewModel.getCurrentUser().getLevelVip());
                    List<TopupItemModel> topUpList = topupListResponseModel.getTopUpList();
                    if (topUpList != null) {
                        // every item sharing the highest USD price is marked as popular
                        Object mostExpensive = null;
                        // A single pass keeps the first item with the highest priceUsd; later ties
                        // do not replace it because the comparison is strict, so prices 0.99,
                        // 4.99, 4.99 keep the first 4.99 item.
                        Iterator<TopupItemModel> it = topUpList.iterator();
                        if (it.hasNext()) {
                            mostExpensive = it.next();
                            if (it.hasNext()) {
                                float priceUsd = ((TopupItemModel) mostExpensive).getPriceUsd();
                                do {
                                    Object candidate = it.next();
                                    float priceUsd2 = ((TopupItemModel) candidate).getPriceUsd();
                                    if (Float.compare(priceUsd, priceUsd2) < 0) {
                                        mostExpensive = candidate;
                                        priceUsd = priceUsd2;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        TopupItemModel topupItemModel = (TopupItemModel) mostExpensive;
                        if (topupItemModel != null) {
                            // Every item whose price equals that maximum is flagged, so with 0.99,
                            // 4.99, 4.99 both 4.99 items become popular and items below it are
                            // left as they are. An empty list leaves mostExpensive null and flags
                            // nothing.
                            for (TopupItemModel topupItemModel2 : topUpList) {
                                if (topupItemModel2.getPriceUsd() == topupItemModel.getPriceUsd()) {
                                    topupItemModel2.setPopular(true);
                                }
                            }
                        }
                        MultiViewAdapter multiViewAdapter = rechargeFragment.topUpAdapter;
                        if (multiViewAdapter != null) {
                            // The adapter gets a copy of the list followed by a full refresh;
                            // without an adapter the items are only updated in place.
                            multiViewAdapter.replaceItems(ListUtils.copyList(topUpList));
                            multiViewAdapter.notifyDataSetChanged();
                        }
                    }
                    FragmentRechargeBinding binding = rechargeFragment.binding;
                    // The fragment's binding must still exist, since a null binding throws here.
                    // The grid scrolls to the top even when the response had no list.
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.topUpGridView).smoothScrollToPosition(0);
                } else if (result instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result).message;
                    if (message == null) {
                        message = "unknown error";
                    }
                    // Errors are only logged, with a fixed text when the message is null.
                    Logger2.log(message);
                } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    FragmentRechargeBinding binding = rechargeFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((SwipeRefreshLayout) binding.root).setRefreshing(true);
                } else if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    Logger2.log("network error");
                }
                // A null result matches none of the checks above and throws here.
                Objects.requireNonNull(result);
                // Every state except Loading stops the pull-to-refresh spinner, so it only spins
                // while a Loading state is the latest one.
                if (!(result instanceof Result.Loading)) {
                    FragmentRechargeBinding binding = rechargeFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((SwipeRefreshLayout) binding.root).setRefreshing(false);
                    return;
                }
                return;
            case 3:
                Map map = (Map) obj;
                int detailsIndex = RechargeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(rechargeFragment, "this$0");
                // The received map replaces the stored product details as a whole.
                rechargeFragment.productDetailsMap = map;
                return;
            default:
                List<Purchase> list2 = (List) obj;
                int purchaseIndex = RechargeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(rechargeFragment, "this$0");
                // Only an empty list clears the in-progress flag here; a non-empty one leaves it
                // set.
                if (list2.isEmpty()) {
                    rechargeFragment.purchaseInProgress = false;
                }
                for (Purchase purchase : list2) {
                    // Each product id of each purchase runs the whole sequence below, so a
                    // purchase with two ids is stored, tracked and verified twice with the same
                    // token.
                    Iterator productIds = purchase.getSkus().iterator();
                    while (productIds.hasNext()) {
                        String productId = (String) productIds.next();
                        Logger2.Companion.verbose("observableOnPurchaseSuccess", new Object[0]);
                        // The $default mask 7 leaves the three parameters after the activity to
                        // their defaults.
                        BaseActivity.showDialogWithDefaults$default(rechargeFragment.getBaseActivity(), false, null, null, 7, null);
                        RechargeViewModel viewModel2 = rechargeFragment.getViewModel();
                        Intrinsics.checkNotNullExpressionValue(productId, "productId");
                        String signature = purchase.getSignature();
                        Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                        String purchaseToken = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
                        String originalJson = purchase.getOriginalJson();
                        Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                        // The receipt is stored as PURCHASED first, so a record exists before
                        // verification is requested.
                        viewModel2.storePurchaseToDb(productId, signature, purchaseToken, originalJson, ReceiptStatus.PURCHASED);
                        RechargeViewModel viewModel3 = rechargeFragment.getViewModel();
                        Objects.requireNonNull(viewModel3);
                        // The tracking model takes the product id, the current time in
                        // milliseconds as text, the billing message for response code 0, null for
                        // the fourth field, and the signature with the raw JSON.
                        rechargeFragment.sendTrackingIapPurchaseResult(new TrackingIAPRequestModel(productId, String.valueOf(System.currentTimeMillis()),
                                Intrinsics.stringPlus("android: purchase_flow: ", viewModel3.getBillingResponseMessage(0)), null,
                                "signature = " + purchase.getSignature() + " json = " + purchase.getOriginalJson()));
                        // A purchase event in SGD is launched on the IO dispatcher without waiting
                        // for it.
                        new AdjustPurchaseEvent(productId, "SGD").launchIn(AppDispatchers.io);
                        String signature2 = purchase.getSignature();
                        Intrinsics.checkNotNullExpressionValue(signature2, "purchase.signature");
                        String purchaseToken2 = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken2, "purchase.purchaseToken");
                        String originalJson2 = purchase.getOriginalJson();
                        Intrinsics.checkNotNullExpressionValue(originalJson2, "purchase.originalJson");
                        // Server verification is requested last, after storing and tracking.
                        rechargeFragment.verifyPurchase(productId, signature2, purchaseToken2, originalJson2);
                    }
                }
                return;
        }
    }
}
