/*
 * Reschedules a screen's delayed hide-UI task whenever the fullscreen flag is cleared, for six
 * different activities. Each constructor records in action which activity type it was given.
 * onSystemUiVisibilityChange casts target back to that type and re-posts its runnable on the
 * window's decor view. The login-flow screens wait 1000 ms before the task runs, while the splash
 * and streaming screens wait 4000 ms.
 */
package app.login;

import android.view.View;

import sg.galreno.klive.screen.loginscreen.LoginActivity;
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.PhoneLoginActivity;
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.setOrResetPassword.SetOrResetPasswordActivity;
import sg.galreno.klive.screen.loginscreen.phoneLoginscreen.smsVerification.SmsOtpVerificationActivity;
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity;
import sg.galreno.lib.streaming.screen.BaseStreamingActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Fixed by the constructor used, from 0 to 5. It tells onSystemUiVisibilityChange which
     * activity type target holds, so the cast in each branch always matches.
     */
    public final int action;
    /**
     * The activity whose decor view and runnable are used; it is typed Object so that one field
     * serves all six constructors.
     */
    public final Object target;

    public SystemUiVisibilityListener(LoginActivity loginActivity) {
        this.action = 0;
        this.target = loginActivity;
    }

    public SystemUiVisibilityListener(PhoneLoginActivity phoneLoginActivity) {
        this.action = 1;
        this.target = phoneLoginActivity;
    }

    public SystemUiVisibilityListener(SetOrResetPasswordActivity setOrResetPasswordActivity) {
        this.action = 2;
        this.target = setOrResetPasswordActivity;
    }

    public SystemUiVisibilityListener(SmsOtpVerificationActivity smsOtpVerificationActivity) {
        this.action = 3;
        this.target = smsOtpVerificationActivity;
    }

    public SystemUiVisibilityListener(SplashScreenActivity splashScreenActivity) {
        this.action = 4;
        this.target = splashScreenActivity;
    }

    public SystemUiVisibilityListener(BaseStreamingActivity baseStreamingActivity) {
        this.action = 5;
        this.target = baseStreamingActivity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int i) {
        // while the fullscreen flag is cleared, schedule the screen's hide-UI task again
        switch (this.action) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // While the flag is still set, any pending task is left as it is and nothing is
                // rescheduled.
                if ((i & 4) == 0) {
                    // Removing before posting keeps at most one pending run: two changes 300 ms
                    // apart leave a single run 1000 ms after the second change, not two runs.
                    loginActivity.getWindow().getDecorView().removeCallbacks(loginActivity.immersiveModeRunnable);
                    loginActivity.getWindow().getDecorView().postDelayed(loginActivity.immersiveModeRunnable, 1000);
                    return;
                }
                return;
            case 1:
                PhoneLoginActivity phoneLoginActivity = (PhoneLoginActivity) this.target;
                if ((i & 4) == 0) {
                    phoneLoginActivity.getWindow().getDecorView().removeCallbacks(phoneLoginActivity.immersiveModeRunnable);
                    phoneLoginActivity.getWindow().getDecorView().postDelayed(phoneLoginActivity.immersiveModeRunnable, 1000);
                    return;
                }
                return;
            case 2:
                SetOrResetPasswordActivity setOrResetPasswordActivity = (SetOrResetPasswordActivity) this.target;
                if ((i & 4) == 0) {
                    // This screen's runnable is its pendingTask field, handled with the same
                    // remove-then-post pattern and the same 1000 ms delay.
                    setOrResetPasswordActivity.getWindow().getDecorView().removeCallbacks(setOrResetPasswordActivity.pendingTask);
                    setOrResetPasswordActivity.getWindow().getDecorView().postDelayed(setOrResetPasswordActivity.pendingTask, 1000);
                    return;
                }
                return;
            case 3:
                SmsOtpVerificationActivity smsOtpVerificationActivity = (SmsOtpVerificationActivity) this.target;
                if ((i & 4) == 0) {
                    // Here the runnable is hideUiTask, again with a 1000 ms delay.
                    smsOtpVerificationActivity.getWindow().getDecorView().removeCallbacks(smsOtpVerificationActivity.hideUiTask);
                    smsOtpVerificationActivity.getWindow().getDecorView().postDelayed(smsOtpVerificationActivity.hideUiTask, 1000);
                    return;
                }
                return;
            case 4:
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) this.target;
                if ((i & 4) == 0) {
                    splashScreenActivity.getWindow().getDecorView().removeCallbacks(splashScreenActivity.immersiveModeRunnable);
                    // The splash screen waits 4000 ms, four times the login screens' delay, before
                    // its task runs again.
                    splashScreenActivity.getWindow().getDecorView().postDelayed(splashScreenActivity.immersiveModeRunnable, 4000);
                    return;
                }
                return;
            // Reached only for action 5, which only the BaseStreamingActivity constructor sets; it
            // reschedules hideUiRunnable after 4000 ms.
            default:
                BaseStreamingActivity baseStreamingActivity = (BaseStreamingActivity) this.target;
                if ((i & 4) == 0) {
                    baseStreamingActivity.getWindow().getDecorView().removeCallbacks(baseStreamingActivity.hideUiRunnable);
                    baseStreamingActivity.getWindow().getDecorView().postDelayed(baseStreamingActivity.hideUiRunnable, 4000);
                    return;
                }
                return;
        }
    }
}
