package app.notification

import sg.galreno.klive.screen.notificationscreen.NotificationActivity

/**
 * Passes the activity's back handling wherever a () -> Unit is expected.
 */
class BackPressedAction(val activity: NotificationActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
