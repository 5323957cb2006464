/*
 * Reacts to Result values emitted for the set-or-reset-password screen and chooses its behavior by
 * mode. Mode 0 drives the background video: a success supplies the URL from its VideoLogin, and an
 * error or idle result loads with a null URL. Any other mode handles the outcome of a password
 * reset. Success opens phone login for the stored country and number and finishes the activity, a
 * generic error shows its message, and idle shows a network error string.
 */
package app.dispatch;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import app.login.BasePhoneLoginViewModel;
import app.result.Result;

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity;
import sg.galreno.lib.streaming.model.Country;
import sg.galreno.lib.streaming.model.VideoLogin;

public final class PasswordResultObserver implements Observer {
    public final int mode;
    public final SetOrResetPasswordActivity activity;

    public PasswordResultObserver(SetOrResetPasswordActivity setOrResetPasswordActivity, int mode) {
        this.mode = mode;
        this.activity = setOrResetPasswordActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        SetOrResetPasswordActivity setOrResetPasswordActivity = this.activity;
        switch (mode) {
            case 0: {
                Result result = (Result) obj;
                int defaultMode = SetOrResetPasswordActivity.defaultMode;
                Intrinsics.checkNotNullParameter(setOrResetPasswordActivity, "this$0");
                if (result instanceof Result.Success) {
                    setOrResetPasswordActivity.loadBackgroundVideo(((VideoLogin) ((Result.Success) result).data).getVideoUrl());
                    return;
                } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    return;
                } else {
                    setOrResetPasswordActivity.loadBackgroundVideo(null);
                    return;
                }
            }
            default: {
                Result result2 = (Result) obj;
                int defaultMode = SetOrResetPasswordActivity.defaultMode;
                Intrinsics.checkNotNullParameter(setOrResetPasswordActivity, "this$0");
                if (result2 instanceof Result.Success) {
                    SetOrResetPasswordViewModel viewModel = setOrResetPasswordActivity.getViewModel();
                    Country country = setOrResetPasswordActivity.country;
                    // Both country and phoneNumber must be set on the activity before a success
                    // arrives. If either is null, the Kotlin runtime throws
                    // UninitializedPropertyAccessException instead of navigating.
                    if (country != null) {
                        String str = setOrResetPasswordActivity.phoneNumber;
                        if (str != null) {
                            viewModel.getNavigator().openPhoneLogin(setOrResetPasswordActivity, country, str, true, false);
                            // Finishing after navigation takes this screen off the back stack, so
                            // going back from phone login does not return here.
                            setOrResetPasswordActivity.finish();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("country");
                    throw null;
                } else if (result2 instanceof Result.GenericError) {
                    setOrResetPasswordActivity.showError(((Result.GenericError) result2).message);
                    return;
                } else if (!Intrinsics.areEqual(result2, Result.Loading.INSTANCE) && Intrinsics.areEqual(result2, Result.Idle.INSTANCE)) {
                    setOrResetPasswordActivity.showError(setOrResetPasswordActivity.getString(R.string.bls_error_message_create_stream_network_error));
                    return;
                }
                return;
            }
        }
    }
}
