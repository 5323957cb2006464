/*
 * Waits 2 seconds. When the logo is visible, it fades the poster in over 500 ms and keeps it shown
 * through fill-after, records the start time and waits 3 more seconds. It then closes and finishes
 * the activity.
 */
package app.splash

import android.view.animation.AlphaAnimation
import app.login2.visible
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity

suspend fun runSplashDelay(activity: SplashScreenActivity, logoVisible: Boolean) {
    activity.waitMillis(2000)
    if (logoVisible) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.setDuration(500)
        animation.setFillAfter(true)
        activity.binding.imgPoster.startAnimation(animation)
        val poster = activity.binding.imgPoster
        poster.visible()
        activity.startTime = System.currentTimeMillis()
        activity.waitMillis(3000)
    }
    activity.viewModel.closeActivity(activity)
    activity.finish()
}
