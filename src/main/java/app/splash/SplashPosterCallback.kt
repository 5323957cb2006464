/*
 * On a failed poster load it shows the default poster. On success it runs the splash delay with
 * the logo visible in the activity's lifecycle scope, which cancels it on destroy.
 */
package app.splash

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.util.media.ImageLoadCallback
import kotlinx.coroutines.launch
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity

class SplashPosterCallback(val activity: SplashScreenActivity) : ImageLoadCallback {
    public override fun onLoadError(exception: Exception?) {
        activity.showDefaultPoster()
    }

    override fun onLoadSuccess(bitmap: Bitmap) {
        activity.lifecycleScope.launch {
            runSplashDelay(activity, logoVisible = true)
        }
    }
}
