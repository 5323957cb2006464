/*
 * Plays one URL full screen with ExoPlayer. onCreate makes a PlayerView the whole content view,
 * finishes at once when the URL extra is missing, and otherwise builds a player tied to the view
 * and to an action handler that receives this activity. handlePlaybackStop closes the screen.
 * onDestroy releases the player.
 */
package sg.galreno.klive.screen.mediaplayerscreen

import android.os.Bundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import mediaplayer.MediaPlayerActionHandler
import sg.galreno.klive.screen.BaseDrMaviActivity

/** Plays the media at ARG_PARAMS_URL full screen and closes when it ends. */
class MediaPlayerActivity : BaseDrMaviActivity() {
    /**
     * Stays null when no URL was given, which is why onDestroy uses a null-safe call.
     */
    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = PlayerView(this)
        setContentView(view)
        val url = intent.getStringExtra("ARG_PARAMS_URL")
        if (url == null) {
            finish()
            return
        }
        // The view, the listener and the media item are all set before prepare and play.
        player = SimpleExoPlayer.Builder(this).build().also {
            view.player = it
            it.addListener(MediaPlayerActionHandler(this))
            it.setMediaItem(MediaItem.fromUri(url))
            it.prepare()
            it.play()
        }
    }

    fun handlePlaybackStop() {
        finish()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
