package app.media

import android.media.MediaPlayer
import app.video.player2.VideoController

/** At the end of the video, playback starts again from the start of the trimmed range. */
class CompletionListener(private val controller: VideoController) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        controller.seekTo(controller.seekTarget)
        controller.videoView.start()
    }
}
