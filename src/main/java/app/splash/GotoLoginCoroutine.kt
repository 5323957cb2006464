package app.splash

import sg.galreno.klive.screen.splashscreen.SplashScreenActivity

/**
 * Holds the splash for 2 seconds before opening the session.
 */
suspend fun gotoLoginScreen(activity: SplashScreenActivity) {
    activity.waitMillis(2000)
    activity.viewModel.openSession(activity, true)
}
