package app.runnable

import androidx.recyclerview.widget.RecyclerView
import sg.galreno.klive.screen.commentScreen.CommentActivity

/** Posted after a reply is placed in its thread: scrolls the comment list to that thread's row. */
class DelayedRunnable(private val activity: CommentActivity, private val position: Int) : Runnable {
    override fun run() {
        (activity.binding.recyclerView as RecyclerView).smoothScrollToPosition(position)
    }
}
