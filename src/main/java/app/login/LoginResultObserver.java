/*
 * Handles LiveData values for the login screen, with the action code deciding how each value is
 * cast and used. Code 0 reads a WeChat access-token Result and starts the user-info lookup. Code 1
 * reads a pair of a user-info Result and a string and turns it into an SNS login on the activity.
 * Any other code reads a background-video Result and starts or clears the login video. Errors in
 * the first two branches are only logged.
 */
package app.login;

import androidx.lifecycle.Observer;

import app.result.Result;
import app.logging3.Logger2;
import kotlin.Pair;

import java.util.Locale;
import java.util.Objects;

import sg.galreno.klive.screen.loginscreen.LoginActivity;
import sg.galreno.lib.streaming.model.Gender;
import sg.galreno.lib.streaming.model.LoginType;
import sg.galreno.lib.streaming.model.VideoLogin;
import sg.galreno.lib.streaming.model.WCAccessToken;
import sg.galreno.lib.streaming.model.WCUserInfo;
import sg.galreno.lib.streaming.model.request.SnsLoginRequestModel;

public final class LoginResultObserver implements Observer<Object> {
    /**
     * Decides how onChanged casts obj; the emitted value's type must match this code or the casts
     * throw ClassCastException.
     */
    public final int action;
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    WCAccessToken wCAccessToken = (WCAccessToken) ((Result.Success) result).data;
                    LoginViewModel loginViewModel = this.activity.getViewModel();
                    String accessToken = wCAccessToken.getAccessToken();
                    String unionId = wCAccessToken.getUnionId();
                    Objects.requireNonNull(loginViewModel);
                    // The union id and access token from the token response are handed on, in that
                    // order, to fetch the WeChat user profile.
                    GetUserInfoWechatCoroutineKt.getUserInfoWechat(loginViewModel, unionId, accessToken);
                    return;
                } else if (result instanceof Result.Error) {
                    Logger2.log("Login Fail");
                    return;
                }
                // A Result that is neither Success nor Error is ignored here.
                return;
            case 1:
                Pair valuePair = (Pair) obj;
                Result result2 = (Result) valuePair.getFirst();
                if (result2 instanceof Result.Success) {
                    WCUserInfo wCUserInfo = (WCUserInfo) ((Result.Success) result2).data;
                    String nickName = wCUserInfo.getNickName();
                    String nickName2 = wCUserInfo.getNickName();
                    String headImgUrl = wCUserInfo.getHeadImgUrl();
                    Gender.Companion companion = Gender.Companion;
                    // The sex value is turned into text and lowercased with Locale.ROOT, so the
                    // result passed to fromValue does not depend on the device's language
                    // settings.
                    String lowerCase = String.valueOf(wCUserInfo.getSex()).toLowerCase(Locale.ROOT);
                    Gender gender = companion.fromValue(lowerCase);
                    String unionId2 = wCUserInfo.getUnionId();
                    LoginType loginType = LoginType.LOGIN_FROM_WECHAT;
                    String str = (String) valuePair.getSecond();
                    // The nickname fills both of the first two fields and the third is an empty
                    // string. The pair's second value and the union id pass through unchanged, and
                    // the trailing fields are null or 0.0.
                    this.activity.loginWithSns(new SnsLoginRequestModel(nickName, nickName2, "", headImgUrl, gender, str, unionId2, loginType, null, null, 0.0d, 0.0d, null));
                    return;
                } else if (result2 instanceof Result.Error) {
                    Logger2.log("UserInfo Fail");
                    return;
                }
                return;
            default:
                Result result3 = (Result) obj;
                if (result3 instanceof Result.Success) {
                    this.activity.playBackgroundVideo(((VideoLogin) ((Result.Success) result3).data).getVideoUrl());
                    return;
                } else if ((result3 instanceof Result.GenericError) || Objects.equals(result3, Result.Idle.INSTANCE)) {
                    this.activity.playBackgroundVideo(null);
                    return;
                }
                return;
        }
    }
}
