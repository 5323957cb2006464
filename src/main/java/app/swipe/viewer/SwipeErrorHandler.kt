package app.swipe.viewer

import app.dialog.SingleActionDialog
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity

/**
 * Closes the swipe viewer once the user acknowledges that its stream list could not be loaded.
 */
class SwipeErrorHandler(private val host: BeLiveSwipeableViewerActivity) : SingleActionDialog.ActionListener {
    override fun onAction() = host.finish()
}
