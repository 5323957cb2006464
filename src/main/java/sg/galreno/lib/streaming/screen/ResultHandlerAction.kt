/*
 * Callback that hands the exit to the activity in PK mode, and otherwise dismisses the waiting
 * dialog and cancels the given scope.
 */
package sg.galreno.lib.streaming.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ResultHandlerAction(
    private val activity: BeDrabeVanActivity,
    private val scope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        if (activity.streamViewModel.isInPkMode()) {
            activity.handleStreamExit()
        } else {
            activity.waitingDialog.dismissDialog()
            // Cancelling the scope stops every coroutine launched in it.
            scope.cancel()
        }
    }
}
