/*
 * Adapts a SeekListener so that any seek reloads the list with false; the position is ignored.
 */
package telvotra

import app.callback.SeekListener
import sg.galreno.klive.screen.kdealscreen.KDealsListActivity

class KDealsListRefreshListener(private val activity: KDealsListActivity) : SeekListener {

    override fun onSeek(position: Int) {
        activity.reloadList(false)
    }
}
