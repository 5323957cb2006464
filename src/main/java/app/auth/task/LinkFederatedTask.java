/*
 * Links a federated credential through the shared auth-operation flow; the credential is converted
 * to a request once, at construction, and the call and result handling match the other link tasks.
 */
package app.auth.task;

import app.credentials.CredentialConverter;
import app.features.FragmentFollowersBinding;
import app.remote.OperationCall;
import app.session.SessionCallback;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

public final class LinkFederatedTask extends AuthOperation<AuthResult, SessionCallback> {

  public final zzgc credential;

  public LinkFederatedTask(AuthCredential authCredential) {
    super(2);
    // Converted with a null second argument; the task keeps the converted request, not the
    // original credential.
    credential = CredentialConverter.toRequest(authCredential, null);
  }

  @Override
  public final f_2<BetController, AuthResult> buildCall() {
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
    zzp user = ExecutorTask.buildUser(firebaseApp, accountInfo);
    // The callback sees the user before the task is marked completed and the result built from
    // that user is published.
    callback.onResponse(tokenResponse, user);
    zzj result = new zzj(user);
    completed = true;
    resultSink.setResult(result, null);
  }

  @Override
  public final String getOperationName() {
    return "linkFederatedCredential";
  }
}
