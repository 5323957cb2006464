/*
 * Wraps CommentActivity.onBackPressed as a no-argument function value for callers.
 */
package app.comment.callbacks

import sg.galreno.klive.screen.commentScreen.CommentActivity

class BackPressedAction(private val activity: CommentActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
