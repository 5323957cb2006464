/*
 * Follows the server verification of one in-app purchase and updates RechargeFragment from each
 * result. Success records the receipt as verified, refreshes the balance and removes the bonus
 * from the chosen top-up item. An error records the receipt as failed, and a lost connection
 * offers a retry with the same purchase details. Every final state except an early exit for a
 * detached fragment closes the fragment's activity.
 */
package app.recharge;

import recharge.RechargeFragment;
import androidx.lifecycle.Observer;

import app.adapters.MultiViewAdapter;
import app.fragment.BaseFragment;
import app.result.Result;
import app.storage.model.ReceiptStatus;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import java.util.Objects;

import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.TopupItemModel;
import sg.galreno.lib.streaming.model.VerifyIAPResponseModel;

public final class VerifyIapObserver implements Observer {
    /**
     * The purchase details are captured at creation, so every result of this verification is
     * stored against the same receipt and reused for a retry.
     */
    public final RechargeFragment fragment;
    public final String originalJson;
    public final String productId;
    public final String purchaseToken;
    public final String signature;

    public VerifyIapObserver(RechargeFragment rechargeFragment, String productId, String signature, String originalJson, String purchaseToken) {
        this.fragment = rechargeFragment;
        this.productId = productId;
        this.signature = signature;
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void onChanged(Object obj) {
        RechargeFragment rechargeFragment = this.fragment;
        String productId = this.productId;
        String signature = this.signature;
        String originalJson = this.originalJson;
        String purchaseToken = this.purchaseToken;
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            VerifyIAPResponseModel verifyIAPResponseModel = (VerifyIAPResponseModel) ((Result.Success) result).data;
            int defaultIndex = RechargeFragment.DEFAULT_INDEX;
            // A successful check upgrades the stored receipt to VERIFIED and applies the bean
            // increase, KP total and VIP level from the response.
            rechargeFragment.getViewModel().storePurchaseToDb(productId, signature, purchaseToken, originalJson, ReceiptStatus.VERIFIED);
            rechargeFragment.updateBalance(verifyIAPResponseModel.getTotalBeanIncrease(), verifyIAPResponseModel.getTotalKP(), verifyIAPResponseModel.getLevelVip());
            MultiViewAdapter multiViewAdapter = rechargeFragment.topUpAdapter;
            if (multiViewAdapter != null) {
                for (Object item : multiViewAdapter.getItemsWithoutProgress()) {
                    TopupItemModel topupItemModel = (TopupItemModel) item;
                    TopupItemModel selectedTopupItem = rechargeFragment.selectedTopupItem;
                    // Looks for the adapter item whose id matches the selected item, comparing
                    // against null when nothing is selected. The first match loses its bonus, is
                    // redrawn at its index and clears the selection, which ends the loop.
                    if (Intrinsics.areEqual(topupItemModel.getId(), selectedTopupItem == null ? null : selectedTopupItem.getId())) {
                        topupItemModel.setEnableBonus(false);
                        multiViewAdapter.notifyItemChanged(multiViewAdapter.getItemsWithoutProgress().indexOf(topupItemModel));
                        rechargeFragment.selectedTopupItem = null;
                        break;
                    }
                }
            }
        } else if (result instanceof Result.GenericError) {
            int defaultIndex = RechargeFragment.DEFAULT_INDEX;
            rechargeFragment.getViewModel().storePurchaseToDb(productId, signature, originalJson, purchaseToken, ReceiptStatus.ERROR);
        } else if (Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
            // The $default mask 1 leaves the popup's first parameter to its default.
            BaseFragment.showDefaultPopup$default(rechargeFragment, false, 1, null);
        } else if (Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
            // A fragment that is detached or being removed returns here, which also skips the
            // finishActivity call below.
            if (rechargeFragment.isDetached() || rechargeFragment.isRemoving()) {
                return;
            }
            int defaultIndex = RechargeFragment.DEFAULT_INDEX;
            BaseActivity baseActivity = rechargeFragment.getBaseActivity();
            String string = rechargeFragment.getString(R.string.network_unstable_error_message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_unstable_error_message)");
            String string2 = rechargeFragment.getString(R.string.bls_label_retry);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.bls_label_retry)");
            // Mask 105 (1 + 8 + 32 + 64) defaults the first, fourth, sixth and seventh parameters,
            // so only the message, the retry label and the retry action are supplied; the action
            // receives the same purchase details.
            BaseActivity.showPopup2Options3$default(baseActivity, null, string, string2, null, new VerifyReceiptAction(rechargeFragment, productId, signature, originalJson, purchaseToken), null, 0, 105, null);
        }
        Objects.requireNonNull(result);
        // Success, GenericError and an attached Idle all end in finishActivity; only Loading keeps
        // waiting.
        if (!(result instanceof Result.Loading)) {
            int defaultIndex = RechargeFragment.DEFAULT_INDEX;
            rechargeFragment.finishActivity();
        }
    }
}
