package app.login;

import androidx.lifecycle.Observer;

import app.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.loginscreen.LoginActivity;
import sg.galreno.lib.streaming.model.PhoneVerificationResponse;

/**
 * Routes a phone check: a known number runs onExist, and a new number passes its OTP token to
 * onNotExist.
 */
public final class PhoneVerificationObserver implements Observer<Result<? extends PhoneVerificationResponse>> {
    private final Function0<Unit> onExist;
    private final LoginActivity activity;
    private final Function1<? super String, Unit> onNotExist;

    public PhoneVerificationObserver(Function0<Unit> onExist, LoginActivity activity, Function1<? super String, Unit> onNotExist) {
        this.onExist = onExist;
        this.activity = activity;
        this.onNotExist = onNotExist;
    }

    @Override
    public void onChanged(Result<? extends PhoneVerificationResponse> result) {
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if (((PhoneVerificationResponse) success.data).isExists()) {
                this.onExist.invoke();
            } else {
                String otpToken = ((PhoneVerificationResponse) success.data).getOtpToken();
                // A new number without a token runs neither callback.
                if (otpToken != null) {
                    this.onNotExist.invoke(otpToken);
                }
            }
        } else {
            if (result instanceof Result.GenericError) {
                Result.GenericError genericError = (Result.GenericError) result;
                Integer code = genericError.code;
                // A null error code is allowed; the error message is shown in that case too.
                if (code != null) {
                    int intValue = code.intValue();
                }
                String message = genericError.message;
                if (message == null) {
                    message = "Oops! something went wrong.";
                }
                this.activity.showError(message);
            } else if (Intrinsics.areEqual((Object) result, (Object) Result.Loading.INSTANCE)) {
                this.activity.showDialog(false, null, null);
            } else {
                // Idle changes nothing except the dialog dismissal below.
                Intrinsics.areEqual((Object) result, (Object) Result.Idle.INSTANCE);
            }
        }
        // Every state except Loading closes the dialog, errors and Idle included, so the dialog
        // opened on Loading is closed by the next state.
        if (!(result instanceof Result.Loading)) {
            this.activity.dismissDialog();
        }
    }
}
