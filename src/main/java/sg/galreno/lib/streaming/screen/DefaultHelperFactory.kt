/*
 * Factory that builds a new WaitingDialogController on each call, so no instance is shared between
 * callers.
 */
package sg.galreno.lib.streaming.screen

import app.chat2.WaitingDialogController

object DefaultHelperFactory : () -> WaitingDialogController {
    override fun invoke(): WaitingDialogController {
        return WaitingDialogController();
    }
}
