/*
 * Links an email credential through the shared auth-operation flow: the constructor checks the
 * credential, buildCall wraps this task in an OperationCall, and processResult turns the inherited
 * account info into a user, passes it with the token response to the callback, then publishes the
 * result.
 */
package app.auth.task;

import app.features.FragmentFollowersBinding;
import app.remote.OperationCall;
import app.session.SessionCallback;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.f_2;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class EmailLinkTask extends AuthOperation<AuthResult, SessionCallback> {

  public final EmailAuthCredential linkRequest;

  public EmailLinkTask(EmailAuthCredential request) {
    super(2);
    linkRequest = request;
    // Fields a and b of the credential must both be non-empty, or the constructor throws before
    // the task can run.
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(request.a, "email cannot be null");
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(linkRequest.b, "password cannot be null");
  }

  @Override
  public final f_2<BetController, AuthResult> buildCall() {
    f_2.a_2 builder = new f_2.a_2();
    builder.b = false;
    Feature features[];
    // Either flag drops the feature list; otherwise the call names the single
    // FragmentFollowersBinding feature.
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
    zzp user = ExecutorTask.buildUser(firebaseApp, accountInfo);
    callback.onResponse(tokenResponse, user);
    zzj result = new zzj(user);
    completed = true;
    resultSink.setResult(result, null);
  }

  @Override
  public final String getOperationName() {
    return "linkEmailAuthCredential";
  }
}
