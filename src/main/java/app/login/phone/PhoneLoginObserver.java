/*
 * Receives LiveData results for the phone login screen and turns each Result state into a call on
 * PhoneLoginActivity. Action 0 handles a video-login lookup, and any other action handles a
 * password-reset request, opening the OTP screen on success or showing an error. Loading states
 * produce no action in either branch.
 */
package app.login.phone;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import app.result.Result;

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity;
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode;
import sg.galreno.lib.streaming.model.ForgotPasswordResponse;
import sg.galreno.lib.streaming.model.VideoLogin;

public final class PhoneLoginObserver implements Observer {
    /**
     * 0 handles a video-login result; any other value handles a password-reset result.
     */
    public final int action;
    public final PhoneLoginActivity activity;

    public PhoneLoginObserver(PhoneLoginActivity phoneLoginActivity, int action) {
        this.action = action;
        this.activity = phoneLoginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        PhoneLoginActivity phoneLoginActivity = this.activity;
        Result result = (Result) obj;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(phoneLoginActivity, "this$0");
                if (result instanceof Result.Success) {
                    phoneLoginActivity.handleVideoLogin(((VideoLogin) ((Result.Success) result).data).getVideoUrl());
                    return;
                } else if (result instanceof Result.GenericError ? true : Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    phoneLoginActivity.handleVideoLogin((String) null);
                    return;
                } else {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(phoneLoginActivity, "this$0");
                if (result instanceof Result.Success) {
                    ForgotPasswordResponse forgotPasswordResponse = (ForgotPasswordResponse) ((Result.Success) result).data;
                    // The OTP token from the reset response opens the OTP screen in edit mode.
                    phoneLoginActivity.showOtpScreen(forgotPasswordResponse.getOtpToken(), PhoneLoginMode.MODE_EDIT);
                    return;
                } else if (result instanceof Result.GenericError) {
                    Result.GenericError genericError = (Result.GenericError) result;
                    Integer code = genericError.code;
                    // A GenericError must carry a code: a null code throws here before any message
                    // is shown.
                    Intrinsics.checkNotNull(code);
                    code.intValue();
                    String message = genericError.message;
                    // A null message falls back to a fixed generic text.
                    phoneLoginActivity.showError(message == null ? "Oops! something went wrong." : message);
                    return;
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    String string = phoneLoginActivity.getString(R.string.bls_no_network_connection_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bls_n…twork_connection_message)");
                    phoneLoginActivity.showError(string);
                    return;
                }
                return;
        }
    }
}
