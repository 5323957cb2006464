/*
 * Reacts to observed values for a BaseActivity: with kind 0 it handles ConnectionState updates,
 * and with any other kind it handles SessionError updates. When the network is lost, it builds a
 * no-network dialog once, caches it on the activity and shows it unless it is already visible.
 * When the connection returns, it calls the activity's hook. Every network update is then stored
 * as the activity's networkState. Each session error is mapped through the activity's switch table
 * to an index that picks a toast, a dialog, a popup or a session refresh.
 */
package app.callbacks;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.knockknock.live.R;

import java.util.Objects;

import connection.ConnectionState;
import app.dialog.SingleActionDialog;
import app.logging3.Logger2;
import app.result.SessionError;
import toast.ToastUtils;
import sg.galreno.lib.core.activity.BaseActivity;

/**
 * Observer for network state and session error observables.
 */
public final class BaseActivityObserver implements Observer {

    /**
     * Chosen at construction: 0 means incoming values are ConnectionState and anything else means
     * SessionError, so a wrong pairing fails with ClassCastException in onChanged.
     */
    public final int kind;
    public final BaseActivity activity;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: { // network state change
                BaseActivity baseActivity = this.activity;
                ConnectionState connectionState = (ConnectionState) value;
                Logger2.log("network state = " + connectionState.type);
                if (connectionState.connected) {
                    // Reads the state stored by an earlier update, because the assignment below
                    // runs after this branch; it throws NullPointerException if no state is stored
                    // yet.
                    Objects.requireNonNull(baseActivity.networkState);
                    baseActivity.onOptionalHook();
                } else {
                    // The dialog is built only once per activity and is reused on later
                    // disconnects.
                    if (baseActivity.dialog == null) {
                        SingleActionDialog.Builder builder = new SingleActionDialog.Builder();
                        builder.setTitle("");
                        String string = baseActivity.getString(R.string.bls_no_network_connection_message);
                        builder.setMessage(string);
                        String string2 = baseActivity.getString(R.string.bls_btn_label_ok);
                        builder.setOkLabel(string2);
                        EmptyAction action = new EmptyAction();
                        builder.action = action;
                        baseActivity.dialog = new SingleActionDialog(builder);
                    }
                    SingleActionDialog singleActionDialog = baseActivity.dialog;
                    Dialog dialog = singleActionDialog.dialog;
                    // The dialog is shown only when its underlying Dialog is absent or hidden, so
                    // repeated disconnect events do not stack dialogs.
                    boolean isShowing = false;
                    if (dialog != null && dialog.isShowing()) {
                        isShowing = true;
                    }
                    if (!isShowing) {
                        SingleActionDialog singleActionDialog2 = baseActivity.dialog;
                        singleActionDialog2.show(baseActivity);
                    }
                }
                baseActivity.networkState = connectionState;
                return;
            }
            default: { // session error state change
                BaseActivity baseActivity2 = this.activity;
                SessionError sessionError = (SessionError) value;
                int index;
                // A null error gets index -1, which matches no branch below, so nothing happens.
                if (sessionError == null) {
                    index = -1;
                } else {
                    index = BaseActivity.ReportTypeMap.$SwitchMap$app$result$SessionError[sessionError.ordinal()];
                }
                if (index == 1) {
                    Logger2.logEvent("hasLoggedInOnAnotherDevice");
                    String string3 = baseActivity2.getString(R.string.bls_user_has_login_on_another_device, Integer.valueOf(1), Boolean.FALSE);
                    ToastUtils.showToastWithDuration(baseActivity2, string3, 0, false, 6);
                    baseActivity2.onAccessDenied();
                } else if (index == 2) {
                    Logger2.logEvent("hasBeenBanned");
                    baseActivity2.showBannedDialog();
                } else if (index != 3) {
                    if (index == 4) {
                        ToastUtils.show(baseActivity2, "on refresh access token failed", 0, 2);
                        baseActivity2.onSessionRefresh();
                    }
                } else {
                    String string4 = baseActivity2.getString(R.string.bls_device_has_been_banned);
                    String string5 = baseActivity2.getString(R.string.bls_btn_label_ok);
                    BaseActivity.showPopup1Option2$default(baseActivity2, null, string4, string5, false, 0, new FinishActivityAction(baseActivity2), 25, null);
                }
                return;
            }
        }
    }

    public BaseActivityObserver(BaseActivity activity, int kind) {
        this.kind = kind; this.activity = activity;
    }
}
