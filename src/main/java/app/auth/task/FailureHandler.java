/*
 * Records a failure on the wrapped operation: stores the credential and the two strings, tells its
 * failure callback if one is set, then marks it completed and publishes a null result carrying the
 * status.
 */
package app.auth.task;

import app.session.FailureCallback;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;

public final class FailureHandler extends UserProfileViewModel {

  public final AuthOperation operation;

  public FailureHandler(AuthOperation emailSignInHandler) {
    super();
    operation = emailSignInHandler;
  }

  public final void onFailure(Status status, AuthCredential authCredential, String str, String str1) {
    operation.pendingCredential = authCredential;
    operation.failureHint = str;
    operation.failureDetail = str1;
    FailureCallback failureCallback = operation.failureCallback;
    if (failureCallback != null) {
      failureCallback.onFailure(status);
    }
    operation.completed = true;
    operation.resultSink.setResult(null, status);
  }
}
