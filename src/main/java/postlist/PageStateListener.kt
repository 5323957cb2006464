/*
 * Hides the activity's loading indicator on every onSeek, whatever state is passed.
 */
package postlist

import app.callback.SeekListener
import sg.galreno.klive.screen.postlist.PostListActivity

class PageStateListener(val activity: PostListActivity) : SeekListener {

    override fun onSeek(state: Int) {
        activity.showLoading(false)
    }
}
