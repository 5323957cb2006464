/*
 * Callback for a tapped explore stream, given its model, position and an optional view.
 */
package app.home.feed

import android.view.View
import sg.galreno.lib.streaming.model.ExploreStreamModel

interface ExploreStreamClickListener {
    fun onStreamClick(streamItem: ExploreStreamModel, position: Int, diffAdapter: View?)
}
