/*
 * Hands the title and password from the pre-live join action to createStream, passing null first.
 */
package app.viewer2

import sg.galreno.lib.streaming.customview.prelive.BlsViewersPreLiveScreen

class PreLiveJoinListener(
    private val host: ViewerFragment
) : BlsViewersPreLiveScreen.BlsViewersPreLiveListeners {
    override fun onJoinStream(title: String, pass: String) {
        host.createStream(null, title, pass)
    }
}
