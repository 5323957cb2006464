package home

import android.view.View
import sg.galreno.klive.screen.homescreen.HomeActivity

/** Notification icon: a guest gets the log-in prompt, anyone else the notification list. */
class ConditionalActionClick(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!activity.isLoginRequired()) activity.baseViewModel.navigator.openNotificationList(activity)
    }
}

/** Leaderboard icon: opens the rankings. */
class OpenSettingsClick(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.baseViewModel.navigator.openLeaderBoard(activity)
}

/** Messenger icon: opens the conversations. */
class OpenNotificationsClick(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.baseViewModel.navigator.openConversations(activity)
}

/** Explore icon: opens the search screen. */
class OpenProfileClick(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.baseViewModel.navigator.openSearch(activity)
}

/** More icon: opens the home menu beside it. */
class ShowMenuClick(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.showMenuDialog(view)
}

/** Ends the back-press window, so the next press shows the close toast again. */
class ResetLoadingFlagAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.backPressedOnce = false
    }
}

/** The forced-update popup's action: the session ends and the log-in screen opens. */
class ClearSessionAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = activity.onAccessDenied()
}
