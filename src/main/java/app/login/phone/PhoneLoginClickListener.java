/*
 * Handles three kinds of clicks on the phone login screen, chosen by the action number given at
 * construction: showing or hiding the password field's text, requesting a password reset, and
 * submitting the login. Each branch reads state held by PhoneLoginActivity (its binding's fields,
 * selected country and phone number) and calls into its view model. The two network branches run
 * view-model coroutines through LiveData and hand each result to an observer bound to the
 * activity's lifecycle.
 */
package app.login.phone;

import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import app.login2.ContextExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.knockknock.live.R;

import androidx.lifecycle.CoroutineLiveDataKt;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Objects;

import kotlin.text.StringsKt;

import sg.galreno.klive.screen.analytics.ResultHandler;
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity;
import sg.galreno.lib.streaming.model.Country;
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel;

public final class PhoneLoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 toggles password visibility, 1 requests a password reset,
     * and any other value submits the login.
     */
    public final int action;
    public final PhoneLoginActivity activity;

    public PhoneLoginClickListener(PhoneLoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean hasText = false;
        boolean invalid = true;
        switch (this.action) {
            case 0:
                PhoneLoginActivity phoneLoginActivity = this.activity;
                Intrinsics.checkNotNullParameter(phoneLoginActivity, "this$0");
                ImageButton imageButton = (ImageButton) phoneLoginActivity.binding.countText;
                // Flips the toggle's selected state on every click; the new state then picks the
                // input type below, so selected means the text is readable.
                imageButton.setSelected(true ^ imageButton.isSelected());
                // The password variation masks the characters.
                if (((ImageButton) phoneLoginActivity.binding.countText).isSelected()) {
                    ((EditText) phoneLoginActivity.binding.actionButton).setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    ((EditText) phoneLoginActivity.binding.actionButton).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                Editable text = ((EditText) phoneLoginActivity.binding.actionButton).getText();
                // Only non-blank text gets its cursor moved, so an empty or whitespace-only field
                // keeps its current selection.
                if (!(text == null || StringsKt.isBlank(text))) {
                    hasText = true;
                }
                if (hasText) {
                    EditText editText = (EditText) phoneLoginActivity.binding.actionButton;
                    Editable text2 = editText.getText();
                    Intrinsics.checkNotNull(text2);
                    // Places the cursor after the last character; with 6 characters the selection
                    // index becomes 6.
                    editText.setSelection(text2.length());
                    return;
                }
                return;
            case 1:
                PhoneLoginActivity phoneLoginActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(phoneLoginActivity2, "this$0");
                Country country = phoneLoginActivity2.selectedCountry;
                // Without a chosen country this click does nothing, whereas the login branch below
                // throws in the same case.
                if (country != null) {
                    String dialingCodeWithoutPlusSign = country.getDialingCodeWithoutPlusSign();
                    PhoneLoginViewModel viewModel = phoneLoginActivity2.getViewModel();
                    String phoneNumber = phoneLoginActivity2.phoneNumber;
                    if (phoneNumber != null) {
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(dialingCodeWithoutPlusSign, "countryCode");
                        // The LiveData keeps its coroutine running for 5000 ms after the activity
                        // stops observing before cancelling it; results go to PhoneLoginObserver
                        // with action 1, which opens the OTP screen on success.
                        CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new ForgotPasswordCoroutine(viewModel, phoneNumber, dialingCodeWithoutPlusSign)).observe(phoneLoginActivity2, new PhoneLoginObserver(phoneLoginActivity2, 1));
                        return;
                    }
                    // A null phoneNumber is reported as an uninitialized property, so this branch
                    // requires the activity to have set it first.
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                    throw null;
                }
                return;
            default:
                PhoneLoginActivity phoneLoginActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(phoneLoginActivity3, "this$0");
                // The field's text is trimmed before validation, so surrounding spaces neither
                // fail the check nor reach the encrypted value.
                String password = StringsKt.trim((CharSequence) ((EditText) phoneLoginActivity3.binding.actionButton).getText().toString()).toString();
                // An invalid value marks the field with an error and focuses it, leaving invalid
                // true so no request is sent.
                if (!phoneLoginActivity3.getViewModel().isValidPhone(password)) {
                    ((EditText) phoneLoginActivity3.binding.actionButton).setError(phoneLoginActivity3.getString(R.string.bls_message_password_invalid));
                    ((EditText) phoneLoginActivity3.binding.actionButton).requestFocus();
                } else {
                    invalid = false;
                }
                if (!invalid) {
                    String trimmedPassword = StringsKt.trim((CharSequence) ((EditText) phoneLoginActivity3.binding.actionButton).getText().toString()).toString();
                    String encrypt = phoneLoginActivity3.getViewModel().encrypt(trimmedPassword, phoneLoginActivity3);
                    Country country2 = phoneLoginActivity3.selectedCountry;
                    // Unlike the reset branch, a missing country here throws rather than returning
                    // quietly.
                    if (country2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectedCountry");
                        throw null;
                    }
                    String dialingCodeWithoutPlusSign2 = country2.getDialingCodeWithoutPlusSign();
                    String phoneNumber = phoneLoginActivity3.phoneNumber;
                    if (phoneNumber != null) {
                        PhoneLoginViewModel baseViewModel = phoneLoginActivity3.getViewModel();
                        Objects.requireNonNull(baseViewModel);
                        String deviceUdid = ContextExtensionsKt.getDeviceUdid(phoneLoginActivity3, baseViewModel.getPreferenceStorage());
                        // The request carries the phone number, the dialing code without its plus
                        // sign, the encrypted password and the device id; every other field is a
                        // fixed literal.
                        PhoneLoginRequestModel phoneLoginRequestModel = new PhoneLoginRequestModel(phoneNumber, dialingCodeWithoutPlusSign2, encrypt, "", "", null, deviceUdid, 0.0, 0.0, "4.2.1");
                        PhoneLoginViewModel viewModel2 = phoneLoginActivity3.getViewModel();
                        Objects.requireNonNull(viewModel2);
                        // ResultHandler receives the same request model along with each result.
                        CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new LoginWithPhoneCoroutine(viewModel2, phoneLoginRequestModel)).observe(phoneLoginActivity3, new ResultHandler(phoneLoginActivity3, phoneLoginRequestModel));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                    throw null;
                }
                return;
        }
    }
}
