package app.splash

import android.content.Intent
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity
import sg.galreno.klive.screen.tutorialscreen.TutorialActivity

/**
 * Holds the splash for 2 seconds before opening the session; a new install sees the tutorial first,
 * which opens the session when it is swiped out.
 */
suspend fun gotoLoginScreen(activity: SplashScreenActivity) {
    activity.waitMillis(2000)
    if (activity.viewModel.preferenceStorage.tutorialShown) activity.viewModel.openSession(activity, true)
    else activity.startActivity(Intent(activity, TutorialActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
