/*
 * Observes results for a balance screen, with caseId choosing the branch. Case 0 handles loading
 * the account balance: it stores the balance on the activity, fills the balance and payout texts
 * and the amount hint, then calls updateViews. Any other caseId handles a withdrawal request: it
 * shows a progress dialog while loading, dismisses it on any other result and disables the
 * withdrawal button on success. In both branches Idle shows a network-error toast, and
 * GenericError shows its message or a fallback string.
 */
package analytics.balance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import java.util.Objects;

import app.result.Result;
import app.ui.binding.AccountBalanceBinding;
import sg.galreno.klive.screen.analytics.balance.AccountBalanceActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.analytics.AccountBalance;
import toast.ToastUtils;

public final class BalanceObserver implements Observer {

    /**
     * Chooses the branch in onChanged: 0 runs the balance-load handling and every other value runs
     * the withdrawal handling.
     */
    public final int caseId;
    /**
     * Activity whose binding, fields and dialogs each branch updates.
     */
    public final AccountBalanceActivity activity;

    public BalanceObserver(AccountBalanceActivity accountBalanceActivity, int caseId) {
        this.caseId = caseId;
        this.activity = accountBalanceActivity;
    }

    @Override
    public final void onChanged(Object result) {
        switch(this.caseId) {
            case 0:
                AccountBalanceActivity this$0 = this.activity;
                Result result2 = (Result) result;
                int companion = AccountBalanceActivity.COMPANION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (result2 instanceof Result.Success) {
                    Result.Success success = (Result.Success) result2;
                    AccountBalance accountBalance = (AccountBalance) success.data;
                    // Stored on the activity before the views are filled, so it is already set
                    // when updateViews runs.
                    this$0.accountBalance = accountBalance;
                    AccountBalanceBinding binding = this$0.binding;
                    // A null binding means the activity's binding was never assigned; the branch
                    // throws instead of writing to views.
                    if (binding != null) {
                        ((TextView) binding.tvBalance).setText(accountBalance.getFormattedBalance());
                        ((TextView) binding.tvPayoutRequestDescription).setText(accountBalance.getPayoutRequestDescriptionMessage());
                        ((TextView) binding.tvMinimumPayoutRequest).setText(accountBalance.getMinimumPayoutRequestMessage());
                        ((EditText) binding.etAmount).setHint(String.valueOf(accountBalance.getMinimumPayoutRequestAmount()));
                        this$0.updateViews();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        // Never reached, because the intrinsic above always throws; it only ends
                        // the branch for the compiler.
                        throw null;
                    }
                } else if (!(result2 instanceof Result.Loading)) {
                    if (result2 instanceof Result.Idle) {
                        String string = this$0.getString(R.string.network_error);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
                        ToastUtils.showToast(this$0, string, 0, false, 6);
                    } else if (result2 instanceof Result.GenericError) {
                        String message = ((Result.GenericError) result2).message;
                        // A GenericError without a message falls back to the generic retry string.
                        if (message == null) {
                            message = this$0.getString(R.string.please_try_again_now);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_try_again_now)");
                        }
                        ToastUtils.showToast(this$0, message, 0, false, 6);
                    }
                }
                return;
            default:
                AccountBalanceActivity this$02 = this.activity;
                Result result3 = (Result) result;
                int companion2 = AccountBalanceActivity.COMPANION;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Objects.requireNonNull(result3);
                boolean isLoading = result3 instanceof Result.Loading;
                // Every result except Loading closes the dialog first, so the dialog opened for
                // Loading is closed whatever the outcome.
                if (!isLoading) {
                    this$02.dismissDialog();
                }
                if (result3 instanceof Result.Success) {
                    AccountBalanceBinding binding2 = this$02.binding;
                    if (binding2 != null) {
                        View button = (AppCompatButton) binding2.btnRequestWithdrawal;
                        Intrinsics.checkNotNullExpressionValue(button, "binding.btnRequestWithdrawal");
                        // After a successful request the button stays disabled, because nothing in
                        // this observer enables it again.
                        button.setEnabled(false);
                        String string2 = this$02.getString(R.string.exchange_success);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.exchange_success)");
                        ToastUtils.showToast(this$02, string2, 0, false, 6);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (isLoading) {
                    // Opens the default progress dialog, which the next non-Loading result closes
                    // through dismissDialog above.
                    BaseActivity.showDialogWithDefaults$default(this$02, false, null, null, 7, null);
                } else if (result3 instanceof Result.Idle) {
                    String string3 = this$02.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.network_error)");
                    ToastUtils.showToast(this$02, string3, 0, false, 6);
                } else if (result3 instanceof Result.GenericError) {
                    String message2 = ((Result.GenericError) result3).message;
                    if (message2 == null) {
                        message2 = this$02.getString(R.string.please_try_again_now);
                        Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.please_try_again_now)");
                    }
                    ToastUtils.showToast(this$02, message2, 0, false, 6);
                }
                return;
        }
    }
}
