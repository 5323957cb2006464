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

import authstate.PendingAuthResult;
import collections.ListUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.knockknock.live.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import listeners.PendingResultListener;
import kotlin.coroutines.EmptyCoroutineContext;
import app.logging3.Logger2;
import signin.SignInIntents;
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

/**
 * One listener class serves several login-screen buttons; action picks the branch: 0 Facebook, 1
 * Google, 2 WeChat, 3 Apple, 4 country picker, and any other value phone verification.
 */
public final class LoginClickListener implements View.OnClickListener {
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
                // Listener and flag go into static SnsLoginManager state before login starts, so
                // the result callback can reach this activity and the catch block below can report
                // through it.
                SnsLoginManager.listener = facebookLoginListener;
                SnsLoginManager.isFacebookLogin = true;
                try {
                    LoginManager instance = LoginManager.getInstance();
                    // Logging out first clears any existing Facebook session, so the login flow
                    // runs for the account chosen now.
                    instance.logOut();
                    // A new callback manager is made on every click and replaces the previous one
                    // held in SnsLoginManager.
                    SnsLoginManager.callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().logInWithReadPermissions(loginActivity, ListUtils.listOf("public_profile, email"));
                    LoginManager.getInstance().registerCallback(SnsLoginManager.callbackManager, new FacebookLoginCallback());
                    return;
                } catch (FacebookException e) {
                    SnsLoginManager.LoginListener loginListener = SnsLoginManager.listener;
                    if (loginListener != null) {
                        String message = e.getMessage();
                        // The exception may carry no message, so a fixed text keeps the
                        // user-facing error non-null.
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
                // build sign-in options from the defaults, using the web client id as server client id
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.l;
                new HashSet<>();
                new HashMap<>();
                Objects.requireNonNull(googleSignInOptions, "null reference");
                ArrayList scopes = googleSignInOptions.b;
                // Scopes are copied into a new set, so adding or removing below never changes the
                // shared base options.
                HashSet hashSet = new HashSet<>(scopes);
                boolean serverAuthCodeRequested = googleSignInOptions.e;
                boolean forceCodeForRefreshToken = googleSignInOptions.f;
                String str = googleSignInOptions.g;
                Account account = googleSignInOptions.c;
                String hostedDomain = googleSignInOptions.h;
                Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.g1(googleSignInOptions.i);
                String logSessionId = googleSignInOptions.j;
                hashSet.add(GoogleSignInOptions.n);
                // Throws if the web client id resource is empty.
                Preconditions.checkNotEmpty(string);
                // A server client id already present in the base options must equal the web client
                // id, or this throws IllegalArgumentException.
                Preconditions.checkArgument(str == null || str.equals(string), "two different server client ids provided");
                // When q is present, p is dropped, so the two never go out together.
                if (hashSet.contains(GoogleSignInOptions.q)) {
                    Scope scope = GoogleSignInOptions.p;
                    if (hashSet.contains(scope)) {
                        hashSet.remove(scope);
                    }
                }
                // o is added whenever there is no account or the scope set is non-empty.
                if (account == null || !hashSet.isEmpty()) {
                    hashSet.add(GoogleSignInOptions.o);
                }
                GoogleSignInOptions googleSignInOptions2 = new GoogleSignInOptions(3, new ArrayList(hashSet), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, string, hostedDomain, extensions, logSessionId);
                // The client is cached in SnsLoginManager, so the options built above only take
                // effect on the first click; later clicks reuse the first client and discard the
                // new options.
                GoogleSignInClient googleSignInClient = SnsLoginManager.googleSignInClient;
                if (googleSignInClient == null) {
                    googleSignInClient = new GoogleSignInClient(loginActivity2, googleSignInOptions2);
                }
                SnsLoginManager.googleSignInClient = googleSignInClient;
                Context context = googleSignInClient.a;
                Intent intent;
                // Every branch builds the same sign-in intent from the client's options; they
                // differ only in the intent action.
                switch (com.google.android.gms.auth.api.signin.b_2.a[googleSignInClient.d() - 1]) {
                    case 1: {
                        GoogleSignInOptions clientOptions = googleSignInClient.d;
                        SignInIntents.logger.debug("getFallbackSignInIntent()");
                        intent = SignInIntents.createSignInIntent(context, clientOptions);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        intent = SignInIntents.createSignInIntent(context, googleSignInClient.d);
                        break;
                    default: {
                        GoogleSignInOptions clientOptions = googleSignInClient.d;
                        SignInIntents.logger.debug("getNoImplementationSignInIntent()");
                        intent = SignInIntents.createSignInIntent(context, clientOptions);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                // The activity's result handler must check for this same request code to pick up
                // the Google result.
                loginActivity2.startActivityForResult(intent, 9009);
                return;
            case 2:
                LoginActivity loginActivity3 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                Application application = loginActivity3.getApplication();
                // Any other Application type yields null, which leaves z false below.
                KLiveApplication kLiveApplication = (KLiveApplication) (!(application instanceof KLiveApplication) ? null : application);
                if (kLiveApplication != null) {
                    if (kLiveApplication.wxApi == null) {
                        kLiveApplication.initWeChat();
                    }
                    IWXAPI wxApi = kLiveApplication.wxApi;
                    if (wxApi != null) {
                        // z is true only when a WeChat API object exists and the WeChat app is
                        // missing; if it stays null, no message is shown and no request is sent.
                        z = true ^ wxApi.isWXAppInstalled();
                    }
                }
                if (z) {
                    String string2 = loginActivity3.getString(R.string.bls_phone_login_wechat_not_installed);
                    loginActivity3.showMessage(string2, -1);
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns this state string with its response, so the response can be
                // matched to this request.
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
                PendingAuthResult pendingAuthResult = FirebaseAuth.getInstance().j.a;
                // Throws NullPointerException if FirebaseAuth holds no pending result object.
                Objects.requireNonNull(pendingAuthResult);
                Task pendingTask = null;
                // a pending sign-in result is only reused for one hour
                if (System.currentTimeMillis() - pendingAuthResult.timestamp < 3600000L) {
                    pendingTask = pendingAuthResult.task;
                }
                if (pendingTask != null) {
                    // A still-valid pending task gets success and failure listeners attached
                    // instead of starting a second sign-in.
                    pendingTask.g(new AppleSignInSuccessListener(appleLoginHelper, appleSignInErrorCallback, 0)).e(new PendingResultListener(appleLoginHelper, loginActivity4, appleSignInErrorCallback));
                    return;
                }
                appleLoginHelper.signInWithApple(loginActivity4, appleSignInErrorCallback);
                return;
            case 4:
                LoginActivity loginActivity5 = this.activity;
                DimensionUtils.INSTANCE.hideKeyboard(view);
                // The dialog is built once and kept on the activity; the country list is read only
                // then, so later changes to it do not reach the dialog.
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
                // selectedCountry must be set before this action runs; it is dereferenced with no
                // null check.
                Country country = loginActivity6.selectedCountry;
                String isoCode = country.getIsoCode();
                Country country2 = loginActivity6.selectedCountry;
                PhoneVerificationRequest phoneVerificationRequest = new PhoneVerificationRequest(isoCode, country2.getDialingCodeWithoutPlusSign(), phoneNumber, 0);
                LoginViewModel loginViewModel4 = loginActivity6.getViewModel();
                Objects.requireNonNull(loginViewModel4);
                // Each click builds a new LiveData and observer; observing with the activity as
                // lifecycle owner stops delivery once the activity is destroyed.
                CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new VerifyPhoneCoroutine(loginViewModel4, phoneVerificationRequest)).observe(loginActivity6, new PhoneVerificationObserver(phoneVerifiedCallback, loginActivity6, phoneVerificationFailedCallback));
                return;
        }
    }
}
