/*
 * Hides the comment activity's panel whenever a seek is reported, ignoring the seek position
 * itself.
 */
package app.comment.callbacks

import app.callback.SeekListener
import sg.galreno.klive.screen.commentScreen.CommentActivity

class CommentPanelListener(private val activity: CommentActivity) : SeekListener {

    override fun onSeek(position: Int) {
        activity.setPanelVisible(false)
    }
}
