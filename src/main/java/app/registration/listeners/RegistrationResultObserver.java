/*
 * Handles Result values from registration-screen LiveData and picks one of three behaviours by
 * kind. Kind 0 fills the third input field with a successful string result. Kind 1 completes or
 * reports a phone registration. Any other kind takes a boolean result and moves on, retries, or
 * moves on anyway once the activity's retry budget runs out. Kind 1 and the default kind show the
 * activity's progress dialog while a result is Loading and dismiss it on any other result.
 */
package app.registration.listeners;

import androidx.lifecycle.Observer;

import app.ui.binding.EditPanelBinding;

import java.util.Objects;

import sg.galreno.klive.screen.registrationScreen.RegistrationActivity;
import sg.galreno.lib.core.view.CompoundDrawableEditText;
import sg.galreno.lib.streaming.model.RegistrationResponseModel;
import sg.galreno.lib.streaming.model.request.BaseLoginRequestModel;

import app.result.Result;

import toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationResultObserver implements Observer<Object> {
    /**
     * 0 fills the name field, 1 handles a registration result, and any other value runs the retry
     * flow.
     */
    public final int kind;
    public final RegistrationActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                RegistrationActivity registrationActivity = this.activity;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(registrationActivity, "this$0");
                if (result instanceof Result.Success) {
                    // The successful data is cast to CharSequence and written into
                    // inputFieldThree; errors, Loading and Idle leave the field unchanged.
                    EditPanelBinding editPanelBinding = registrationActivity.binding;
                    if (editPanelBinding != null) {
                        ((CompoundDrawableEditText) editPanelBinding.inputFieldThree).setText((CharSequence) ((Result.Success) result).data);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (!(result instanceof Result.GenericError) && !Intrinsics.areEqual(result, Result.Loading.INSTANCE)) {
                    Intrinsics.areEqual(result, Result.Idle.INSTANCE);
                }
                return;
            case 1:
                RegistrationActivity registrationActivity2 = this.activity;
                Result result2 = (Result) obj;
                Intrinsics.checkNotNullParameter(registrationActivity2, "this$0");
                if (result2 instanceof Result.Success) {
                    RegistrationResponseModel registrationResponseModel = (RegistrationResponseModel) ((Result.Success) result2).data;
                    BaseLoginRequestModel baseLoginRequestModel = registrationActivity2.phoneLoginRequest;
                    // The login type comes from the pending phone request; with none set, 0 is
                    // passed.
                    registrationActivity2.onRegistrationSuccess(registrationResponseModel, baseLoginRequestModel == null ? 0 : baseLoginRequestModel.getLogInType());
                } else if (result2 instanceof Result.GenericError) {
                    String message = ((Result.GenericError) result2).message;
                    // A GenericError without a message falls back to a fixed English text, so the
                    // toast always has content.
                    ToastUtils.showToast(registrationActivity2, message == null ? "Oops! fail to create your account, please try again." : message, 0, false, 6);
                } else if (Intrinsics.areEqual(result2, Result.Loading.INSTANCE)) {
                    registrationActivity2.showDialog(false, null, null);
                } else {
                    Intrinsics.areEqual(result2, Result.Idle.INSTANCE);
                }
                // Every non-Loading result, Idle included, dismisses the dialog shown for Loading.
                if (!(result2 instanceof Result.Loading)) {
                    registrationActivity2.dismissDialog();
                    return;
                }
                return;
            default:
                RegistrationActivity registrationActivity3 = this.activity;
                Result result3 = (Result) obj;
                Intrinsics.checkNotNullParameter(registrationActivity3, "this$0");
                // A null result throws NullPointerException before any branch runs.
                Objects.requireNonNull(result3);
                boolean z = result3 instanceof Result.Loading;
                if (z) {
                    registrationActivity3.showDialog(false, null, null);
                } else if (result3 instanceof Result.Success) {
                    // Retry while attempts remain, otherwise move on.
                    if (((Boolean) ((Result.Success) result3).data).booleanValue()) {
                        registrationActivity3.getViewModel().navigateNext(registrationActivity3);
                    } else if (registrationActivity3.retryCount-- > 0) {
                        registrationActivity3.retry();
                    } else {
                        registrationActivity3.getViewModel().navigateNext(registrationActivity3);
                    }
                } else if (registrationActivity3.retryCount-- > 0) {
                    registrationActivity3.retry();
                } else {
                    registrationActivity3.getViewModel().navigateNext(registrationActivity3);
                }
                if (!z) {
                    registrationActivity3.dismissDialog();
                    return;
                }
                return;
        }
    }

    public RegistrationResultObserver(RegistrationActivity registrationActivity, int i) {
        this.kind = i;
        this.activity = registrationActivity;
    }
}
