/*
 * Handles clicks on the registration screen, one behaviour per kind: opening the media source
 * dialog, opening a country picker, submitting the registration, scanning a QR code with the
 * camera, and pasting clipboard text. Each click first passes its view to preventDoubleClick, then
 * reads form input and session state from RegistrationActivity fields. Submission builds either a
 * social-network or a phone registration request from the pending login request, the form's text
 * fields, the chosen avatar, the country and device details. It then observes the view model's
 * LiveData result with the activity as lifecycle owner. The activity's binding must be set before
 * a submit click, or an UninitializedPropertyAccessException is thrown.
 */
package app.registration.listeners;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.king.zxing.CaptureActivity;
import com.knockknock.live.R;

import app.ui.binding.EditPanelBinding;

import java.io.File;
import java.util.Objects;

import text.StringSearch;

import sg.galreno.klive.screen.analytics.ResultHandler;
import sg.galreno.klive.screen.registrationScreen.RegistrationActivity;
import sg.galreno.lib.core.view.CompoundDrawableEditText;
import sg.galreno.lib.streaming.model.Country;
import sg.galreno.lib.streaming.model.Gender;
import sg.galreno.lib.streaming.model.LoginType;
import sg.galreno.lib.streaming.model.PhoneRegisterRequestModel;
import sg.galreno.lib.streaming.model.SnsRegisterRequestModel;
import sg.galreno.lib.streaming.model.request.BaseLoginRequestModel;
import sg.galreno.lib.streaming.model.request.PhoneLoginRequestModel;
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel;

import app.country.CountryPickerDialog;

import app.util.ContextUtils;
import app.util.StringUtils;

import app.login2.CameraPermissionDialog;
import app.login2.PermissionUtilsKt;
import app.login2.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;


import app.utils.UriUtils;

public final class RegistrationClickListener implements View.OnClickListener {
    /**
     * 0 media source, 1 country picker, 2 submit, 3 QR scan; any other value pastes the clipboard.
     */
    public final int kind;
    public final RegistrationActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegistrationActivity registrationActivity = this.activity;
                Intrinsics.checkNotNullParameter(registrationActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                registrationActivity.getViewModel().showMediaSourceDialog(registrationActivity);
                return;
            case 1:
                RegistrationActivity registrationActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(registrationActivity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                // The dialog is built once and cached on the activity, so later clicks reuse it
                // with the countries list read at the first open; it is given a
                // CountryPickedListener for this activity.
                if (registrationActivity2.countryPickerDialog == null) {
                    registrationActivity2.countryPickerDialog = new CountryPickerDialog(registrationActivity2, registrationActivity2.getViewModel().getCountries(), null, false, new CountryPickedListener(registrationActivity2));
                }
                CountryPickerDialog countryPickerDialog = registrationActivity2.countryPickerDialog;
                Intrinsics.checkNotNull(countryPickerDialog);
                countryPickerDialog.show();
                return;
            case 2:
                RegistrationActivity registrationActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(registrationActivity3, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                // A pending social-network login takes priority: when snsLoginRequest is set the
                // phone branch below is never reached, and when neither request is set the click
                // does nothing.
                SnsLoginRequestModel snsLoginRequestModel = registrationActivity3.snsLoginRequest;
                if (snsLoginRequestModel != null) {
                    RegistrationViewModel viewModel = registrationActivity3.getViewModel();
                    // The social token is sent as a separate first argument to snsRegister, apart
                    // from the request model.
                    String valueOf = String.valueOf(snsLoginRequestModel.getSocialToken());
                    EditPanelBinding editPanelBinding = registrationActivity3.binding;
                    if (editPanelBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Trimmed text of the third input field; it becomes the first field of the
                    // request and, in the Apple case below, also the display name.
                    String obj = StringSearch.trim(String.valueOf(((CompoundDrawableEditText) editPanelBinding.inputFieldThree).getText())).toString();
                    String displayName;
                    // Apple sign-in may come without a display name; fall back to the typed one.
                    if (snsLoginRequestModel.getLogInType() == LoginType.LOGIN_FROM_APPLE.getValue()
                            && snsLoginRequestModel.getDisplayName().length() == 0) {
                        EditPanelBinding editPanelBinding2 = registrationActivity3.binding;
                        if (editPanelBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        displayName = StringSearch.trim(String.valueOf(((CompoundDrawableEditText) editPanelBinding2.inputFieldThree).getText())).toString();
                    } else {
                        // Otherwise the name from the social login is kept, passed through
                        // truncateTitle.
                        displayName = StringUtils.INSTANCE.truncateTitle(snsLoginRequestModel.getDisplayName());
                    }
                    String email = snsLoginRequestModel.getEmail();
                    Gender gender = snsLoginRequestModel.getGender();
                    String beliveId = snsLoginRequestModel.getBeliveId();
                    Uri avatarUri = registrationActivity3.avatarUri;
                    File file = avatarUri == null ? null : UriUtils.toFile(avatarUri);
                    String pushToken = registrationActivity3.pushToken;
                    Country country = registrationActivity3.selectedCountry;
                    String isoCode;
                    // No selected country, or one without an ISO code, sends an empty code instead
                    // of failing, whereas the phone branch requires a country.
                    if (country == null || (isoCode = country.getIsoCode()) == null) {
                        isoCode = "";
                    }
                    LoginType loginType = LoginType.Companion.fromValue(snsLoginRequestModel.getLogInType());
                    String deviceUuid = snsLoginRequestModel.getDeviceUuid();
                    // A null device UUID is sent as an empty string.
                    String uuid = deviceUuid == null ? "" : deviceUuid;
                    String deviceName = registrationActivity3.getDeviceName();
                    String osVersion = Build.VERSION.RELEASE.toString();
                    String appVersionName = ContextUtils.INSTANCE.getAppVersionName(registrationActivity3);
                    String installReferrer = registrationActivity3.installReferrer;
                    EditPanelBinding editPanelBinding3 = registrationActivity3.binding;
                    if (editPanelBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The second input field is sent untrimmed, unlike the third.
                    String secondInput = String.valueOf(((CompoundDrawableEditText) editPanelBinding3.inputFieldTwo).getText());
                    SnsRegisterRequestModel snsRegisterRequestModel = new SnsRegisterRequestModel(obj, displayName, email, gender, null, beliveId, file, loginType, uuid, null, 0.0d, 0.0d, isoCode, "", pushToken, deviceName, osVersion, appVersionName, installReferrer, secondInput);
                    Objects.requireNonNull(viewModel);
                    // The activity is the lifecycle owner for the result; ResultHandler also
                    // receives the original social login request.
                    viewModel.snsRegister(valueOf, snsRegisterRequestModel).observe(registrationActivity3, new ResultHandler(registrationActivity3, snsLoginRequestModel));
                    return;
                }
                // Phone branch: the pending request is read again from the field several times,
                // and each checkNotNull throws NullPointerException if the request, its beliveId,
                // its deviceUuid or the selected country is null.
                PhoneLoginRequestModel phoneLoginRequestModel = registrationActivity3.phoneLoginRequest;
                if (phoneLoginRequestModel != null) {
                    String phoneNumberWithoutCountryCode = phoneLoginRequestModel.getPhoneNumberWithoutCountryCode();
                    BaseLoginRequestModel baseLoginRequestModel = registrationActivity3.phoneLoginRequest;
                    Intrinsics.checkNotNull(baseLoginRequestModel);
                    String beliveId2 = baseLoginRequestModel.getBeliveId();
                    Intrinsics.checkNotNull(beliveId2);
                    PhoneLoginRequestModel phoneLoginRequestModel2 = registrationActivity3.phoneLoginRequest;
                    Intrinsics.checkNotNull(phoneLoginRequestModel2);
                    String password = phoneLoginRequestModel2.getPassword();
                    EditPanelBinding editPanelBinding4 = registrationActivity3.binding;
                    if (editPanelBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String name = StringSearch.trim(String.valueOf(((CompoundDrawableEditText) editPanelBinding4.inputFieldThree).getText())).toString();
                    // Phone registrations always send Gender.Secret; no gender is read from the
                    // form here.
                    Gender gender2 = Gender.Secret;
                    PhoneLoginRequestModel phoneLoginRequestModel3 = registrationActivity3.phoneLoginRequest;
                    Intrinsics.checkNotNull(phoneLoginRequestModel3);
                    String otpToken = phoneLoginRequestModel3.getOtpToken();
                    PhoneLoginRequestModel phoneLoginRequestModel4 = registrationActivity3.phoneLoginRequest;
                    Intrinsics.checkNotNull(phoneLoginRequestModel4);
                    String smsOtp = phoneLoginRequestModel4.getSmsOtp();
                    Uri avatarUri2 = registrationActivity3.avatarUri;
                    File file2 = avatarUri2 == null ? null : UriUtils.toFile(avatarUri2);
                    String pushToken2 = registrationActivity3.pushToken;
                    Country country2 = registrationActivity3.selectedCountry;
                    Intrinsics.checkNotNull(country2);
                    String isoCode2 = country2.getIsoCode();
                    BaseLoginRequestModel baseLoginRequestModel2 = registrationActivity3.phoneLoginRequest;
                    Intrinsics.checkNotNull(baseLoginRequestModel2);
                    String deviceUuid2 = baseLoginRequestModel2.getDeviceUuid();
                    Intrinsics.checkNotNull(deviceUuid2);
                    String deviceName2 = registrationActivity3.getDeviceName();
                    String osVersion2 = Build.VERSION.RELEASE.toString();
                    String appVersionName2 = ContextUtils.INSTANCE.getAppVersionName(registrationActivity3);
                    String installReferrer2 = registrationActivity3.installReferrer;
                    EditPanelBinding editPanelBinding5 = registrationActivity3.binding;
                    if (editPanelBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String secondInput2 = String.valueOf(((CompoundDrawableEditText) editPanelBinding5.inputFieldTwo).getText());
                    PhoneRegisterRequestModel phoneRegisterRequestModel = new PhoneRegisterRequestModel(phoneNumberWithoutCountryCode, beliveId2, password, name, gender2, otpToken, smsOtp, file2, "", pushToken2, deviceUuid2, null, 0.0d, 0.0d, isoCode2, deviceName2, osVersion2, appVersionName2, installReferrer2, secondInput2);
                    RegistrationViewModel viewModel2 = registrationActivity3.getViewModel();
                    Objects.requireNonNull(viewModel2);
                    // The register model goes to phoneLogin, and RegistrationResultObserver kind 1
                    // handles the result: it shows the progress dialog while loading, dismisses it
                    // afterwards and completes registration on success.
                    viewModel2.phoneLogin(phoneRegisterRequestModel).observe(registrationActivity3, new RegistrationResultObserver(registrationActivity3, 1));
                }
                return;
            case 3:
                RegistrationActivity registrationActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(registrationActivity4, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                // When runIfPermitted returns true the click ends here, and neither a
                // permission request nor the scanner follows.
                if (!PermissionUtilsKt.runIfPermitted(registrationActivity4, "android.permission.CAMERA", registrationActivity4.showPermissionRationale, new CameraPermissionDialog(registrationActivity4))) {
                    // runIfPermitted returned false, so this checks whether camera access is still
                    // denied.
                    String[] deniedPermissions = PermissionUtilsKt.getDeniedPermissions(registrationActivity4, new String[]{"android.permission.CAMERA"});
                    if (!(deniedPermissions.length == 0)) {
                        // The user's answer comes back to the activity's permission callback with
                        // request code 1, and the rationale flag is cleared once a request has
                        // been made.
                        PermissionUtilsKt.requestPermissions(registrationActivity4, deniedPermissions, 1);
                        registrationActivity4.showPermissionRationale = false;
                        return;
                    }
                    // Camera permission granted: open the QR code scanner.
                    ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(registrationActivity4, R.anim.in, R.anim.out);
                    Intent intent = new Intent(registrationActivity4, CaptureActivity.class);
                    Bundle bundle = makeCustomAnimation.toBundle();
                    // Request code 1 here identifies the scanner's result in onActivityResult;
                    // R.anim.in and R.anim.out animate the transition.
                    registrationActivity4.startActivityForResult(intent, 1, bundle);
                    return;
                }
                return;
            default:
                RegistrationActivity registrationActivity5 = this.activity;
                Intrinsics.checkNotNullParameter(registrationActivity5, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewExtensionsKt.preventDoubleClick(view, 0L, null, 3);
                // Any kind other than 0 to 3 reads the clipboard and passes its text to
                // applyClipboardText.
                registrationActivity5.applyClipboardText(ContextUtils.INSTANCE.getClipboardText(registrationActivity5));
                return;
        }
    }

    public RegistrationClickListener(RegistrationActivity registrationActivity, int i) {
        this.kind = i;
        this.activity = registrationActivity;
    }
}
