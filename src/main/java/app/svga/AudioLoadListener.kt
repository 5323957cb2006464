package app.svga

import app.audio.player.AudioPlayer
import kotlin.jvm.internal.Ref

/** Counts the movie's loaded sounds; once all of them have reported, the movie is ready. */
class AudioLoadListener(
    private val loadedCount: Ref.IntRef,
    private val entity: SvgaVideoEntity,
    private val onReady: () -> Unit
) : AudioPlayer.LoadListener {
    override fun onLoadComplete(player: AudioPlayer, soundId: Int, status: Int) {
        loadedCount.element++
        if (loadedCount.element >= (entity.movieEntity?.audios?.size ?: 0)) onReady()
    }
}
