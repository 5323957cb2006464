/*
 * Forwards only playback stop to the media player activity; pause and start are ignored.
 */
package mediaplayer

import app.util.media.MediaPlaybackListener

import sg.galreno.klive.screen.mediaplayerscreen.MediaPlayerActivity

class MediaPlayerActionHandler(
    private val activity: MediaPlayerActivity
) : MediaPlaybackListener(activity) {

    override fun onPlaybackPause() {}

    override fun onPlaybackStart() {}

    override fun onPlaybackStop() {
        activity.handlePlaybackStop()
    }
}
