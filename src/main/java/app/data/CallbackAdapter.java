package app.data;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.RefreshListBinding;
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity;

/**
 * One callback object for the app's two jobs here: a billing consume result (kind 17) and a pull to
 * refresh (kind 18). kind is fixed by the constructor, and first and second hold that job's two
 * captured values. Calling a method that does not match the kind ends in a ClassCastException from
 * the casts.
 */
public final class CallbackAdapter implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackAdapter(kotlin.jvm.functions.Function2 onSuccess, kotlin.jvm.functions.Function1 onError) {
        this.kind = 17;
        this.first = onSuccess;
        this.second = onError;
    }

    public CallbackAdapter(RefreshListBinding refreshlistbinding, PendingApplicationActivity pendingapplicationactivity) {
        this.kind = 18;
        this.first = refreshlistbinding;
        this.second = pendingapplicationactivity;
    }

    /**
     * Result code 0 goes to the success callback with the result and token. Any other code goes to
     * the error callback and is logged with its message. Either callback may be null and is then
     * skipped.
     */
    public void onConsumeResult(com.android.billingclient.api.BillingResult billingResult, String ownedPurchasesResult) {
        kotlin.jvm.functions.Function2 billingSetupClient = (kotlin.jvm.functions.Function2) this.first;
        kotlin.jvm.functions.Function1 purchaseResult = (kotlin.jvm.functions.Function1) this.second;
        // This check runs before the result code is read, so a null token throws even when the
        // consume failed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ownedPurchasesResult, "outToken");
        if (billingResult.getResponseCode() == 0) {
            if (billingSetupClient != null) {
                billingSetupClient.invoke(billingResult, ownedPurchasesResult);
            }
        } else {
            if (purchaseResult != null) {
                purchaseResult.invoke(billingResult.getResponseCode());
            }
            logging.Logger.log(kotlin.jvm.internal.Intrinsics.stringPlus("consumeAsync code = ", billingResult.getResponseCode()));
            logging.Logger.log(kotlin.jvm.internal.Intrinsics.stringPlus("consumeAsync message = ", billingResult.getDebugMessage()));
        }
    }

    /**
     * Turns the spinner on before asking the activity to reload its data.
     */
    @Override
    public void onRefresh() {
        RefreshListBinding refreshListBinding = (RefreshListBinding) this.first;
        PendingApplicationActivity pendingApplicationActivity = (PendingApplicationActivity) this.second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshListBinding, "$this_apply");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pendingApplicationActivity, "this$0");
        refreshListBinding.refreshLayout.setRefreshing(true);
        pendingApplicationActivity.refreshData();
    }
}
