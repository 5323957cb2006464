/*
 * Drives the splash screen's startup sequence as a chain of LiveData observers, with the action
 * number fixed at construction choosing the step. Action 0 handles the version check: a forced
 * update shows a single-button dialog, otherwise a logged-in user moves on to the profile fetch
 * and anyone else goes to login. Action 1 handles the profile: it either opens the next screen or
 * starts the poster fetch, then saves the user. The last action loads the first poster into the
 * splash image, or opens the next screen when there is nothing to show. Each later step is started
 * by the step before it, which creates a new SplashObserver with the next action number.
 */
package app.splash;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.dialog.SingleActionDialog;
import app.result.Result;
import app.ui.binding.ActivitySplashScreenBinding;

import collections.ListUtils;

import app.util.media.ImageLoader;

import io.agora.rtc.R;

import java.util.List;
import java.util.Objects;

import app.logging3.Logger2;
import kotlin.jvm.internal.Intrinsics;

import sg.galreno.klive.screen.splashscreen.SplashScreenActivity;
import sg.galreno.lib.streaming.model.PosterModel;
import sg.galreno.lib.streaming.model.UserProfileResponseModel;
import sg.galreno.lib.streaming.model.VersionResponseModel;

public final class SplashObserver implements Observer<Object> {
    public final int action;
    public final SplashScreenActivity activity;

    public SplashObserver(SplashScreenActivity splashScreenActivity, int i) {
        this.action = i;
        this.activity = splashScreenActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Action 0 is the version step, 1 the profile step, and any other number the poster step.
        switch (this.action) {
            case 0:
                SplashScreenActivity splashScreenActivity = this.activity;
                Result result = (Result) obj;
                int i = SplashScreenActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(splashScreenActivity, "this$0");
                if (result instanceof Result.Success) {
                    VersionResponseModel responseModel = (VersionResponseModel) ((Result.Success) result).data;
                    // When an update is forced, the startup chain stops here; going on is left to
                    // the dialog's action, built from SplashActivityAction.
                    if (responseModel.getMustForceUpdate()) {
                        String message = responseModel.getMessage();
                        // A missing message is shown as an empty dialog body rather than failing.
                        if (message == null) {
                            message = "";
                        }
                        String string = splashScreenActivity.getString(R.string.app_name);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
                        String string2 = splashScreenActivity.getString(com.knockknock.live.R.string.bls_label_update);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.bls_label_update)");
                        SplashActivityAction forceUpdateAction = new SplashActivityAction(splashScreenActivity);
                        // No dialog is shown on a destroyed activity, and the startup chain simply
                        // stops.
                        if (!splashScreenActivity.isDestroyed()) {
                            try {
                                SingleActionDialog.Builder builder = new SingleActionDialog.Builder();
                                builder.setTitle(string);
                                builder.setMessage(message);
                                // With the close control hidden, the OK action is the only way out
                                // of the dialog.
                                builder.setShowClose(false);
                                builder.setOkLabel(string2);
                                builder.setAction(new NullableCallbackAdapter(forceUpdateAction));
                                new SingleActionDialog(builder).show(splashScreenActivity);
                                return;
                            } catch (Exception e) {
                                Logger2.logException(e);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if (splashScreenActivity.getViewModel().isLoggedIn()) {
                        splashScreenActivity.fetchUserDetail().observe(splashScreenActivity, new SplashObserver(splashScreenActivity, 1));
                        return;
                    } else {
                        splashScreenActivity.gotoLogin();
                        return;
                    }
                } else if (result instanceof Result.GenericError) {
                    // Errors go to handleError with their code. Loading does nothing.
                    splashScreenActivity.handleError(((Result.GenericError) result).code);
                    return;
                } else if (!Intrinsics.areEqual(result, Result.Loading.INSTANCE) && Intrinsics.areEqual(result, Result.Idle.INSTANCE)) {
                    // Idle is a request that could not reach the server: offer the retry as for an error.
                    splashScreenActivity.handleError(0);
                    return;
                }
                return;
            case 1:
                SplashScreenActivity splashScreenActivity2 = this.activity;
                Result result2 = (Result) obj;
                int i2 = SplashScreenActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(splashScreenActivity2, "this$0");
                if (result2 instanceof Result.Success) {
                    // When shouldShowPoster is false the next screen opens at once; otherwise the
                    // poster fetch is observed with the poster action, which later opens the next
                    // screen itself.
                    if (!((Boolean) splashScreenActivity2.shouldShowPoster.getValue()).booleanValue()) {
                        splashScreenActivity2.openNextScreen(false);
                    } else {
                        splashScreenActivity2.fetchPosters().observe(splashScreenActivity2, new SplashObserver(splashScreenActivity2, 2));
                    }
                    // The user and the closest inventory expiry time are saved after the
                    // navigation or poster fetch has been started, in both of the cases above.
                    splashScreenActivity2.getViewModel().saveUserModel(((UserProfileResponseModel) ((Result.Success) result2).data).getUser(), ((UserProfileResponseModel) ((Result.Success) result2).data).getInventoryClosestExpireTime());
                    return;
                } else if (result2 instanceof Result.GenericError) {
                    splashScreenActivity2.handleError(((Result.GenericError) result2).code);
                    return;
                } else if (!Intrinsics.areEqual(result2, Result.Loading.INSTANCE) && Intrinsics.areEqual(result2, Result.Idle.INSTANCE)) {
                    // Idle is a request that could not reach the server: offer the retry as for an error.
                    splashScreenActivity2.handleError(0);
                    return;
                }
                return;
            default:
                SplashScreenActivity splashScreenActivity3 = this.activity;
                Result result3 = (Result) obj;
                int i3 = SplashScreenActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(splashScreenActivity3, "this$0");
                if (result3 instanceof Result.Success) {
                    List list = (List) ((Result.Success) result3).data;
                    // Only the first poster in the list is used; its image goes to imgPoster, and
                    // SplashPosterCallback is handed to the loader.
                    if (!list.isEmpty()) {
                        String image = ((PosterModel) ListUtils.first(list)).getImage();
                        ActivitySplashScreenBinding binding = splashScreenActivity3.binding;
                        if (binding != null) {
                            ImageView imageView = binding.imgPoster;
                            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgPoster");
                            ImageLoader.loadGiftImage(imageView, image, 0, false, false, false, null, new SplashPosterCallback(splashScreenActivity3), null, 182);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // An empty poster list skips the image and opens the next screen straight
                    // away.
                    splashScreenActivity3.openNextScreen(false);
                    return;
                } else if (result3 instanceof Result.Loading) {
                    return;
                } else {
                    // Any other result, such as an error or Idle, still opens the next screen, so
                    // a failed poster fetch does not stop startup.
                    splashScreenActivity3.openNextScreen(false);
                    return;
                }
        }
    }
}
