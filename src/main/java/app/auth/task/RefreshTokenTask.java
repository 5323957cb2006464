/*
 * Runs the getAccessToken operation for a refresh token: the token is checked and wrapped in a
 * request at construction, and processResult restores it on the response when needed, reports the
 * response to the callback, parses field b of the response into a TokenResult and publishes that.
 */
package app.auth.task;

import android.text.TextUtils;

import app.features.FragmentFollowersBinding;
import app.remote.OperationCall;
import app.session.SessionCallback;
import app.session.TokenParser;
import app.token.TokenResult;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.internal.firebase_auth.zzcq;
import com.google.android.gms.internal.firebase_auth.zzff;

import java.util.Objects;

public final class RefreshTokenTask extends AuthOperation<TokenResult, SessionCallback> {

  public final zzcq refreshTokenRequest;

  public RefreshTokenTask(String refreshToken) {
    super(1);
    // A null or empty refresh token throws here, so the request always carries a non-empty token.
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be null");
    refreshTokenRequest = new zzcq(refreshToken);
  }

  @Override
  public final f_2<BetController, TokenResult> buildCall() {
    f_2.a_2 builder = new f_2.a_2();
    builder.b = false;
    Feature features[];
    if (featuresDisabled || featureCheckDisabled)
    {
      features = null;
    } else
    {
      features = new Feature[] {
              FragmentFollowersBinding.feature
      };
    }
    builder.c = features;
    builder.a = new OperationCall(this);
    return builder.a();
  }

  @Override
  public final void processResult() {
    // Keep the refresh token on the response when the server did not return one.
    if (TextUtils.isEmpty(tokenResponse.a))
    {
      zzff request = tokenResponse;
      String token = refreshTokenRequest.a;
      Objects.requireNonNull(request);
      com.google.android.gms.common.internal.Preconditions.checkNotNull(token);
      // Done before the callback runs, so the callback receives a response whose field a holds
      // either its own value or the token from the request.
      request.a = token;
    }
    callback.onResponse(tokenResponse, user);
    TokenResult tokenResult = TokenParser.parse(tokenResponse.b);
    completed = true;
    resultSink.setResult(tokenResult, null);
  }

  @Override
  public final String getOperationName() {
    return "getAccessToken";
  }
}
