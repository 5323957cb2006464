/*
 * Dispatches a click on the login screen to one of six flows, chosen by the action code fixed at
 * construction: Facebook, Google or WeChat sign-in, Firebase-backed sign-in through the view
 * model's firebaseUtil helper, the country picker, or phone-number verification. Every branch
 * first hides the soft keyboard for the clicked view. It then works through the held
 * LoginActivity, its view model and the shared SnsLoginManager singleton, which keeps the login
 * listener, the Facebook callback manager and the Google sign-in client between clicks. Results
 * arrive later through the listeners, callbacks and observers each branch hands off, never as a
 * return value.
 */
package app.login;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.CoroutineLiveDataKt;
import app.country.CountryPickerDialog;
import app.login2.AppleLoginHelper;
import app.login2.AppleSignInSuccessListener;
import app.login2.FacebookLoginCallback;
import app.login2.SnsLoginManager;

import collections.ListUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.knockknock.live.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import listeners.PendingResultListener;
import kotlin.coroutines.EmptyCoroutineContext;
import app.logging3.Logger2;
import util.DimensionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import sg.galreno.klive.KLiveApplication;
import sg.galreno.klive.screen.loginscreen.LoginActivity;
import sg.galreno.lib.streaming.model.Country;
import sg.galreno.lib.streaming.model.request.PhoneVerificationRequest;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 Facebook, 1 Google, 2 WeChat, 3 firebaseUtil sign-in, 4 country
     * picker; any other value runs phone verification.
     */
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        boolean z = false;
        switch (i) {
            case 0:
                LoginActivity loginActivity = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                LoginViewModel loginViewModel = loginActivity.getViewModel();
                SnsLoginCallback facebookLoginListener = new SnsLoginCallback(loginActivity);
                Objects.requireNonNull(loginViewModel);
                // The listener is stored before login starts so that the FacebookException handler
                // below, and anything else reading SnsLoginManager.getListener, reports to this
                // activity's SnsLoginCallback.
                SnsLoginManager.INSTANCE.setListener(facebookLoginListener);
                SnsLoginManager.INSTANCE.setLoginInProgress(true);
                try {
                    LoginManager instance = LoginManager.getInstance();
                    // Logging out first drops any earlier Facebook session, so each click starts a
                    // fresh login instead of reusing a cached one.
                    instance.logOut();
                    // Every click replaces the CallbackManager held by SnsLoginManager, and that
                    // same instance is the one registered with FacebookLoginCallback two lines
                    // below.
                    SnsLoginManager.INSTANCE.setCallbackManager(CallbackManager.Factory.create());
                    LoginManager.getInstance().logInWithReadPermissions(loginActivity, ListUtils.listOf("public_profile, email"));
                    LoginManager.getInstance().registerCallback(SnsLoginManager.INSTANCE.getCallbackManager(), new FacebookLoginCallback());
                    return;
                } catch (FacebookException e) {
                    SnsLoginManager.LoginListener loginListener = SnsLoginManager.INSTANCE.getListener();
                    if (loginListener != null) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = "Oops! fail to login with your Facebook account";
                        }
                        loginListener.onLoginError(message);
                    }
                    Logger2.error(e);
                    return;
                }
            case 1:
                LoginActivity loginActivity2 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                String string = loginActivity2.getString(R.string.default_web_client_id);
                // Sign-in options from the defaults, asking for the email and an id token for the
                // web client id as server client id.
                GoogleSignInOptions googleSignInOptions2 = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(string).build();
                // A client cached in SnsLoginManager is reused when present, so the options built
                // above only take effect the first time a client is created.
                GoogleSignInClient googleSignInClient = SnsLoginManager.INSTANCE.getGoogleSignInClient();
                if (googleSignInClient == null) {
                    googleSignInClient = new GoogleSignInClient(loginActivity2, googleSignInOptions2);
                }
                SnsLoginManager.INSTANCE.setGoogleSignInClient(googleSignInClient);
                Intent intent = googleSignInClient.getSignInIntent();
                // The chosen account comes back to the activity's onActivityResult under request
                // code 9009, so that handler must check the same code.
                loginActivity2.startActivityForResult(intent, 9009);
                return;
            case 2:
                LoginActivity loginActivity3 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                Application application = loginActivity3.getApplication();
                // This is null when the application is not a KLiveApplication; then both the
                // installed check and the send below are skipped.
                KLiveApplication kLiveApplication = (KLiveApplication) (!(application instanceof KLiveApplication) ? null : application);
                if (kLiveApplication != null) {
                    if (kLiveApplication.wxApi == null) {
                        kLiveApplication.initWeChat();
                    }
                    IWXAPI wxApi = kLiveApplication.wxApi;
                    // z becomes true only when the WeChat API exists and reports the app missing.
                    // If the API is still null after initWeChat, z stays false and no message
                    // shows, but sendReq is also skipped, so the click has no visible effect.
                    if (wxApi != null) {
                        z = true ^ wxApi.isWXAppInstalled();
                    }
                }
                if (z) {
                    String string2 = loginActivity3.getString(R.string.bls_phone_login_wechat_not_installed);
                    loginActivity3.showMessage(string2, -1);
                    return;
                }
                // The auth request asks for the snsapi_userinfo scope and carries a fixed state
                // string along with it.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                if (kLiveApplication != null) {
                    IWXAPI wxApi2 = kLiveApplication.wxApi;
                    if (wxApi2 != null) {
                        wxApi2.sendReq(req);
                    }
                }
                return;
            case 3:
                LoginActivity loginActivity4 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                LoginViewModel loginViewModel3 = loginActivity4.getViewModel();
                LoginSnsErrorCallback appleSignInErrorCallback = new LoginSnsErrorCallback(loginActivity4);
                Objects.requireNonNull(loginViewModel3);
                AppleLoginHelper appleLoginHelper = loginViewModel3.firebaseUtil;
                Objects.requireNonNull(appleLoginHelper);
                // A pending sign-in result (null once it is an hour old) is reused.
                Task<AuthResult> pendingTask = FirebaseAuth.getInstance().getPendingAuthResult();
                // With a pending result, success goes to AppleSignInSuccessListener, failure goes
                // to PendingResultListener, and no new sign-in starts. Only when there is no
                // pending result does signInWithApple begin a fresh flow.
                if (pendingTask != null) {
                    pendingTask.addOnSuccessListener(new AppleSignInSuccessListener(appleLoginHelper, appleSignInErrorCallback, 0)).addOnFailureListener(new PendingResultListener(appleLoginHelper, loginActivity4, appleSignInErrorCallback));
                    return;
                }
                appleLoginHelper.signInWithApple(loginActivity4, appleSignInErrorCallback);
                return;
            case 4:
                LoginActivity loginActivity5 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                // The dialog is built once and cached on the activity, so the country list and
                // callback captured on the first click are reused on every later click.
                if (loginActivity5.countryPickerDialog == null) {
                    List<Country> countries = loginActivity5.getViewModel().getCountries();
                    CountrySelectCallback countrySelectedCallback = new CountrySelectCallback(loginActivity5);
                    loginActivity5.countryPickerDialog = new CountryPickerDialog(loginActivity5, countries, null, false, countrySelectedCallback);
                }
                CountryPickerDialog countryPickerDialog = loginActivity5.countryPickerDialog;
                countryPickerDialog.show();
                return;
            default:
                LoginActivity loginActivity6 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                OnLoginClick phoneVerifiedCallback = new OnLoginClick(loginActivity6);
                OnOtpTokenReceived phoneVerificationFailedCallback = new OnOtpTokenReceived(loginActivity6);
                String phoneNumber = loginActivity6.getPhoneNumber();
                // selectedCountry is dereferenced without a check, so it must be set before this
                // button is clicked or a NullPointerException is thrown.
                Country country = loginActivity6.selectedCountry;
                String isoCode = country.getIsoCode();
                Country country2 = loginActivity6.selectedCountry;
                PhoneVerificationRequest phoneVerificationRequest = new PhoneVerificationRequest(isoCode, country2.getDialingCodeWithoutPlusSign(), phoneNumber, 0);
                LoginViewModel loginViewModel4 = loginActivity6.getViewModel();
                Objects.requireNonNull(loginViewModel4);
                // The verification runs as a coroutine inside liveData, which keeps it running for
                // 5000 ms after the activity stops observing before cancelling it.
                // PhoneVerificationObserver, bound to the activity's lifecycle, routes the outcome
                // to the two callbacks built above.
                CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new VerifyPhoneCoroutine(loginViewModel4, phoneVerificationRequest)).observe(loginActivity6, new PhoneVerificationObserver(phoneVerifiedCallback, loginActivity6, phoneVerificationFailedCallback));
                return;
        }
    }
}
