/*
 * Wraps opening the store listing as a no-argument function value bound to the splash activity.
 */
package app.splash

import app.tracking.AppUtils
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity

class SplashActivityAction(val activity: SplashScreenActivity) : () -> Unit {
    public override fun invoke() {
        AppUtils.openPlayStore(activity)
    }
}
