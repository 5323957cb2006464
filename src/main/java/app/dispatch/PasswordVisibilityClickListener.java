/*
 * Handles three clicks on the set-or-reset-password screen and chooses the click by mode. Modes 0
 * and 1 toggle the visibility of the password and repeat-password fields through the activity's
 * togglePasswordVisibility, passing the matching button and text field. Any other mode is the
 * submit action. It validates both trimmed fields and marks the first failing field with an error
 * and focus. When both pass, it either starts registration in new-account mode or launches a
 * password reset whose results go to PasswordResultObserver in mode 1. Every read of a
 * late-initialized activity field throws UninitializedPropertyAccessException while that field is
 * null.
 */
package app.dispatch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.login.BasePhoneLoginViewModel;
import app.login2.ContextExtensionsKt;
import app.ui.binding.LiveRoomBinding;

import com.knockknock.live.R;

import app.login2.CoroutineLauncher;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import text.StringSearch;

import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginMode;
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity;
import sg.galreno.lib.streaming.model.Country;
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel;

public final class PasswordVisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final SetOrResetPasswordActivity activity;

    public PasswordVisibilityClickListener(SetOrResetPasswordActivity setOrResetPasswordActivity, int mode) {
        this.mode = mode;
        this.activity = setOrResetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SetOrResetPasswordActivity setOrResetPasswordActivity = this.activity;
        switch (mode) {
            case 0: {
                int defaultMode = SetOrResetPasswordActivity.defaultMode;
                Intrinsics.checkNotNullParameter(setOrResetPasswordActivity, "this$0");
                LiveRoomBinding liveRoomBinding2 = setOrResetPasswordActivity.binding;
                // binding is read twice, and a null at either read falls through to the shared
                // throw below instead of toggling anything.
                if (liveRoomBinding2 != null) {
                    // The cast expects btnShowOrHidePassword to be an ImageButton, and the
                    // following check throws NullPointerException with the given text if it is
                    // null.
                    ImageButton imageButton = (ImageButton) liveRoomBinding2.btnShowOrHidePassword;
                    Intrinsics.checkNotNullExpressionValue(imageButton, "binding.btnShowOrHidePassword");
                    LiveRoomBinding liveRoomBinding3 = setOrResetPasswordActivity.binding;
                    if (liveRoomBinding3 != null) {
                        EditText editText = (EditText) liveRoomBinding3.edtPassword;
                        Intrinsics.checkNotNullExpressionValue(editText, "binding.edtPassword");
                        setOrResetPasswordActivity.togglePasswordVisibility(imageButton, editText);
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Mode 1 mirrors mode 0 for the repeat-password field and its own button, so each
            // field toggles on its own.
            case 1: {
                int defaultMode = SetOrResetPasswordActivity.defaultMode;
                Intrinsics.checkNotNullParameter(setOrResetPasswordActivity, "this$0");
                LiveRoomBinding liveRoomBinding4 = setOrResetPasswordActivity.binding;
                if (liveRoomBinding4 != null) {
                    ImageButton imageButton2 = (ImageButton) liveRoomBinding4.btnShowOrHideRepeatPassword;
                    Intrinsics.checkNotNullExpressionValue(imageButton2, "binding.btnShowOrHideRepeatPassword");
                    LiveRoomBinding liveRoomBinding5 = setOrResetPasswordActivity.binding;
                    if (liveRoomBinding5 != null) {
                        EditText editText2 = (EditText) liveRoomBinding5.edtRePassword;
                        Intrinsics.checkNotNullExpressionValue(editText2, "binding.edtRePassword");
                        setOrResetPasswordActivity.togglePasswordVisibility(imageButton2, editText2);
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                int defaultMode = SetOrResetPasswordActivity.defaultMode;
                Intrinsics.checkNotNullParameter(setOrResetPasswordActivity, "this$0");
                LiveRoomBinding liveRoomBinding6 = setOrResetPasswordActivity.binding;
                // Submission cannot go on without the view binding, so a null here throws before
                // any field is read.
                if (liveRoomBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Surrounding whitespace is removed before validation, so "  abc  " is checked,
                // and later encrypted, as "abc".
                String password = StringSearch.trim(((EditText) liveRoomBinding6.edtPassword).getText().toString()).toString();
                boolean hasError;
                // The first field is checked with the view model's isValidPhone. If that check
                // fails, the repeat field is not examined at all, so at most one field error is
                // raised per click.
                if (!setOrResetPasswordActivity.getViewModel().isValidPhone(password)) {
                    LiveRoomBinding liveRoomBinding7 = setOrResetPasswordActivity.binding;
                    if (liveRoomBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((EditText) liveRoomBinding7.edtPassword).setError(setOrResetPasswordActivity.getString(R.string.bls_message_password_invalid));
                    LiveRoomBinding liveRoomBinding8 = setOrResetPasswordActivity.binding;
                    if (liveRoomBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((EditText) liveRoomBinding8.edtPassword).requestFocus();
                    // hasError blocks submission below. Each failing branch sets it after placing
                    // the error message and the focus on the field that failed.
                    hasError = true;
                } else {
                    LiveRoomBinding liveRoomBinding9 = setOrResetPasswordActivity.binding;
                    if (liveRoomBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String repeatedPassword = StringSearch.trim(((EditText) liveRoomBinding9.edtRePassword).getText().toString()).toString();
                    // An empty repeat field gets its own message before the match test, so an
                    // empty entry is never reported as a mismatch.
                    if (repeatedPassword.length() == 0) {
                        LiveRoomBinding liveRoomBinding10 = setOrResetPasswordActivity.binding;
                        if (liveRoomBinding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) liveRoomBinding10.edtRePassword).setError(setOrResetPasswordActivity.getString(R.string.bls_message_password_re_type_password_empty));
                        LiveRoomBinding liveRoomBinding11 = setOrResetPasswordActivity.binding;
                        if (liveRoomBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) liveRoomBinding11.edtRePassword).requestFocus();
                        hasError = true;
                    } else if (Intrinsics.areEqual(repeatedPassword, password)) {
                        hasError = false;
                    } else {
                        LiveRoomBinding liveRoomBinding12 = setOrResetPasswordActivity.binding;
                        if (liveRoomBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) liveRoomBinding12.edtRePassword).setError(setOrResetPasswordActivity.getString(R.string.bls_message_password_not_match));
                        LiveRoomBinding liveRoomBinding13 = setOrResetPasswordActivity.binding;
                        if (liveRoomBinding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) liveRoomBinding13.edtRePassword).requestFocus();
                        hasError = true;
                    }
                }
                // loginMode decides the path: MODE_NEW builds a registration request, and every
                // other mode resets an existing password.
                if (!hasError) {
                    PhoneLoginMode phoneLoginMode = setOrResetPasswordActivity.loginMode;
                    if (phoneLoginMode == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loginMode");
                        throw null;
                    }
                    // Enum constants compare by identity, so only MODE_NEW itself selects
                    // registration.
                    if (phoneLoginMode == PhoneLoginMode.MODE_NEW) {
                        LiveRoomBinding liveRoomBinding14 = setOrResetPasswordActivity.binding;
                        if (liveRoomBinding14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The password is read from the field again, trimmed the same way as
                        // during validation, so it is the same text that passed the checks.
                        String obj3 = StringSearch.trim(((EditText) liveRoomBinding14.edtPassword).getText().toString()).toString();
                        // encrypt receives the activity along with the plain text, and the
                        // encrypted value, not the typed text, goes into the request.
                        String encrypted = setOrResetPasswordActivity.getViewModel().encrypt(obj3, setOrResetPasswordActivity);
                        String str = setOrResetPasswordActivity.phoneNumber;
                        if (str == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                            throw null;
                        }
                        Country country = setOrResetPasswordActivity.country;
                        if (country == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("country");
                            throw null;
                        }
                        String dialingCodeWithoutPlusSign = country.getDialingCodeWithoutPlusSign();
                        // otpToken and otpSms must be set on the activity before submit. A null in
                        // either one aborts with an exception before any request is built.
                        String str2 = setOrResetPasswordActivity.otpToken;
                        if (str2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpToken");
                            throw null;
                        }
                        String str3 = setOrResetPasswordActivity.otpSms;
                        if (str3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("smsOTP");
                            throw null;
                        }
                        BasePhoneLoginViewModel baseViewModel = setOrResetPasswordActivity.getViewModel();
                        // requireNonNull throws NullPointerException if getViewModel returned
                        // null, before the preference storage is read.
                        Objects.requireNonNull(baseViewModel);
                        // The device identifier comes from the activity context together with the
                        // view model's preference storage.
                        String deviceUdid = ContextExtensionsKt.getDeviceUdid(setOrResetPasswordActivity, baseViewModel.getPreferenceStorage());
                        // Arguments are positional: phone number, dialing code without the plus
                        // sign, encrypted password, OTP token, SMS code, a null, device id, two
                        // zero values and a fixed string.
                        PhoneLoginRequestModel requestModel = new PhoneLoginRequestModel(str, dialingCodeWithoutPlusSign, encrypted,
                                str2, str3, null, deviceUdid, 0.0, 0.0, "4.2.1");
                        BasePhoneLoginViewModel loginViewModel = setOrResetPasswordActivity.getViewModel();
                        // country is read a second time for navigation, and the same null rule
                        // applies.
                        Country country2 = setOrResetPasswordActivity.country;
                        if (country2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("country");
                            throw null;
                        }
                        Objects.requireNonNull(loginViewModel);
                        // Registration receives the built request and the country. This screen
                        // stays open, unlike the reset success path, which finishes it.
                        loginViewModel.getNavigator().openRegistration(setOrResetPasswordActivity, requestModel, country2);
                    } else {
                        LiveRoomBinding liveRoomBinding15 = setOrResetPasswordActivity.binding;
                        if (liveRoomBinding15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String obj4 = StringSearch.trim(((EditText) liveRoomBinding15.edtPassword).getText().toString()).toString();
                        String encrypt = setOrResetPasswordActivity.getViewModel().encrypt(obj4, setOrResetPasswordActivity);
                        // The reset needs only the OTP token and the encrypted password, not the
                        // phone number or the country.
                        SetOrResetPasswordViewModel viewModel = setOrResetPasswordActivity.getViewModel();
                        String str4 = setOrResetPasswordActivity.otpToken;
                        if (str4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpToken");
                            throw null;
                        }
                        Objects.requireNonNull(viewModel);
                        // Each click that passes validation builds its own LiveData and observes
                        // it, tied to the activity's lifecycle. Observer mode 1 selects
                        // PasswordResultObserver's reset branch, which goes to phone login on
                        // success.
                        CoroutineLauncher.buildLiveData(null, 0L, new ResetPasswordCoroutine(viewModel, str4, encrypt), 3)
                                .observe(setOrResetPasswordActivity, new PasswordResultObserver(setOrResetPasswordActivity, 1));
                    }
                }
                return;
            }
        }
    }
}
