/*
 * Turns Result values from an observed stream into screen feedback on the monthly subscription
 * activity, with variant 0 handling a package load and any other variant handling an exchange.
 * Both branches follow the same order. A Loading value opens the progress dialog, and anything
 * else closes it first. Idle shows a network-error toast, and Error toasts its message or a
 * fallback. They differ only on Success: variant 0 passes the SubscriptionPackageModel to
 * updatePackage, while the other branch shows an exchange-success toast. The value is cast to
 * Result, so the observed stream must carry only Result objects or null.
 */
package app.subscription.ui;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import app.result.Result;
import toast.ToastUtils;
import sg.galreno.klive.screen.subscription.monthly.SubscriptionMonthlyActivity;
import sg.galreno.lib.core.activity.BaseActivity;
import sg.galreno.lib.streaming.model.subscription.SubscriptionPackageModel;

public final class SubscriptionResultObserver
implements Observer<Object> {
    public final int variant;
    public final SubscriptionMonthlyActivity activity;

    public SubscriptionResultObserver(SubscriptionMonthlyActivity subscriptionMonthlyActivity, int n) {
        this.variant = n;
        this.activity = subscriptionMonthlyActivity;
    }

    @Override
    public final void onChanged(Object object) {
        String string;
        boolean bl;
        switch (this.variant) {
            case 0: {
                SubscriptionMonthlyActivity this_ = this.activity;
                Result result = (Result) object;
                bl = result instanceof Result.Loading;
                // Every non-Loading state, including null, closes the progress dialog first, so
                // the dialog opened for Loading does not stay up once a result arrives.
                if (!bl) {
                    this_.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    this_.updatePackage((SubscriptionPackageModel) ((Result.Success) result).data);
                    break;
                }
                if (bl) {
                    BaseActivity.showDialogWithDefaults$default(this_, false, null, null, 7, null);
                    break;
                }
                if (result instanceof Result.Idle) {
                    string = this_.getString(R.string.network_error);
                    ToastUtils.showToastText(this_, string, 0, false, 6);
                    break;
                }
                if (!(result instanceof Result.Error)) break;
                Result.Error error = (Result.Error) result;
                // The code is a nullable Integer; null or any value other than -99 counts as an
                // ordinary failure and is toasted.
                Integer code = error.code;
                // Code -99 clears the package instead of showing an error
                if (code == null || code.intValue() != -99) {
                    String message = error.message;
                    // An error that has no message falls back to the generic retry text.
                    if (message == null) {
                        message = this_.getString(R.string.please_try_again_now);
                    }
                    ToastUtils.showToastText(this_, message, 0, false, 6);
                } else {
                    this_.updatePackage(null);
                }
                break;
            }
            default: {
                SubscriptionMonthlyActivity this_ = this.activity;
                Result result = (Result) object;
                bl = result instanceof Result.Loading;
                if (!bl) {
                    this_.dismissDialog();
                }
                if (result instanceof Result.Success) {
                    // Unlike variant 0, success here carries no data to apply, so only a
                    // confirmation toast is shown.
                    ToastUtils.showToastResource(this_, R.string.exchange_success, 0, false, 6);
                    break;
                }
                if (bl) {
                    BaseActivity.showDialogWithDefaults$default(this_, false, null, null, 7, null);
                    break;
                }
                if (result instanceof Result.Idle) {
                    string = this_.getString(R.string.network_error);
                    ToastUtils.showToastText(this_, string, 0, false, 6);
                    break;
                }
                // A value that is none of the four known states ends here with only the dialog
                // dismissed.
                if (!(result instanceof Result.Error)) break;
                String message = ((Result.Error) result).message;
                if (message == null) {
                    message = this_.getString(R.string.please_try_again_now);
                }
                ToastUtils.showToastText(this_, message, 0, false, 6);
            }
        }
    }
}
