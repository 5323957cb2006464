/*
 * Handles three clicks on the settings screen, all acting on one SettingActivity. Endpoint
 * switching logs the current endpoint from the view model's config and shows an
 * EndpointEnvironmentDialog built with a SwitchEndpointListener that holds the activity. The
 * update check attaches a SettingObserver of kind 1 to the result of checkUpdates, with the
 * activity as lifecycle owner. Logout shows a two-button popup built from string resources and
 * hands it a LogoutClickAction for the same activity.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog2.EndpointEnvironmentDialog;
import app.logging3.Logger2;
import app.login2.ViewExtensionsKt;

import com.knockknock.live.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.settingscreen.SettingActivity;
import sg.galreno.lib.core.activity.BaseActivity;

/**
 * action picks the handler: 0 opens the endpoint dialog, 1 runs the update check and observes its
 * result, and any other value asks for logout confirmation.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Shared by every branch; it also serves as the lifecycle owner for the update-check observer.
     */
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SettingActivity activity = this.activity;
                int n = SettingActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Uses a 3000 ms throttle for this button; mask 2 leaves only the null argument to
                // take its default.
                ViewExtensionsKt.throttleClick$default(view, 3000L, null, 2);
                Logger2.log(Intrinsics.stringPlus("SWITCH ENDPOINT - ", activity.getViewModel().getConfig().getEndpointAPI()));
                // The endpoint is read from the config again rather than reused from the log line,
                // and the listener holds the activity so the choice is handled back in
                // SettingActivity.
                EndpointEnvironmentDialog endpointEnvironmentDialog = new EndpointEnvironmentDialog(activity.getViewModel().getConfig().getEndpointAPI(), new SwitchEndpointListener(activity));
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                endpointEnvironmentDialog.showDialog(fragmentManager);
                return;
            }
            case 1: {
                SettingActivity activity = this.activity;
                int n = SettingActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingViewModel viewModel = activity.getViewModel();
                Objects.requireNonNull(viewModel);
                // Each click registers another observer on whatever checkUpdates returns, and each
                // of those observers is tied to the activity's lifecycle.
                activity.checkUpdates().observe(activity, new SettingObserver(activity, 1));
                return;
            }
            default: 
                SettingActivity this$0 = this.activity;
                int you = SettingActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String string = this$0.getString(R.string.logout_slider);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.logout_slider)");
                String string2 = this$0.getString(R.string.are_you_sure_you_want_to_logout);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.are_y\u2026_sure_you_want_to_logout)");
                String string3 = this$0.getString(R.string.btn_text_ok);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.btn_text_ok)");
                String string4 = this$0.getString(R.string.btn_text_cancel);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.btn_text_cancel)");
                // Mask 96 sets bits 5 and 6, so the two trailing arguments, null and 0, take their
                // defaults while the four strings and the action are passed explicitly.
                BaseActivity.showPopup2Options3$default(this$0, string, string2, string3, string4, new LogoutClickAction(this$0), null, 0, 96, null);
        }
    }
}
