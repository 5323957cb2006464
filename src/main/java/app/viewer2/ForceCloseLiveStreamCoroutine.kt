/*
 * Ends the host's stream and sends the app to the login screen. It leaves PK mode if needed, sends
 * the host-ended message while the state is 3, and marks the state 6. It stops the PK coroutine,
 * tracks the end with the given reason, dismisses open dialogs, releases resources and clears the
 * session.
 */
package app.viewer2

import android.content.Intent
import app.logging3.Logger2
import app.galsazo.ObvoMexDialog
import app.telvotra.dialog.ShopDialog
import app.profile.ui.UserProfileDialog
import poke.PokeAllDialogFragment
import poke.PokeDialogFragment
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import java.util.concurrent.CancellationException

fun runForceCloseLiveStream(activity: BeDrabeVanActivity, reason: String) {
    if (activity.streamViewModel.isInPkMode()) {
        val config = activity.streamViewModel.pkConfig
        // An invitation with pkStatus 1 is cancelled before PK mode exits; after the exit the
        // config's status is set to 3 and the RTM PK connection is dropped.
        if (config != null && config.pkStatus == 1) {
            activity.streamViewModel.sendPKInvitationCancelMessage(activity.streamViewModel.pkConfig!!)
        }
        activity.exitPkMode()
        val config2 = activity.streamViewModel.pkConfig
        if (config2 != null) {
            config2.pkStatus = 3
        }
        activity.streamViewModel.sendRtmDisConnectPkMode()
    }

    if (activity.streamState == 3) {
        activity.streamViewModel.sendHostEndedMessage()
    }

    // The state is set only after the state-3 check, so that check still sees the old value.
    activity.streamState = 6

    activity.onStreamEnded()

    activity.pkController?.cancel(CancellationException("stop the statistics coroutine due to stream ended"))
    activity.streamViewModel.trackStreamEnd(activity, reason)

    UserProfileDialog.dismissIfShowing(activity.supportFragmentManager)

    val fragment = activity.supportFragmentManager.findFragmentByTag("PokeAllDialogFragment")
    (fragment as? PokeAllDialogFragment)?.dismissAllowingStateLoss()

    PokeDialogFragment.dismissIfShowing(activity.supportFragmentManager)
    ObvoMexDialog.dismissIfShowing(activity.supportFragmentManager!!)
    ShopDialog.dismiss(activity.supportFragmentManager)

    activity.releaseResources()
    activity.streamViewModel.clearSession()

    // The login activity is found by class name at runtime; if it is absent, the error is only
    // logged, after all cleanup has run.
    try {
        val li = Class.forName("sg.galreno.klive.screen.loginscreen.LoginActivity")
        val intent = Intent(activity, li)
        // These flags start login in a fresh task and clear the current one, so Back cannot return
        // to the ended stream.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    } catch (e: ClassNotFoundException) {
        Logger2.logError(e)
    }
}
