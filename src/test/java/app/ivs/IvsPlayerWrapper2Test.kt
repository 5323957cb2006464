/*
 * Drives IvsPlayerWrapper2 through data source, pause, resume and release calls, and checks
 * through a recording PlayerListener which states, first frames and errors it reports. Every
 * player is built by player(), which calls init before setBlsListener, so the listener is attached
 * before any data source is set.
 */
package app.ivs

import android.app.Application
import app.player.PlaybackError
import app.player.PlayerListener
import app.player.VideoPlayer.PlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The app's own Application is not in the build yet; a plain one hosts the player.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class IvsPlayerWrapper2Test {

    /**
     * Keeps states in arrival order and counts first frames and errors; buffer, progress and
     * discontinuity callbacks are ignored.
     */
    private class Recorder : PlayerListener {
        val states = mutableListOf<PlayerState?>()
        var firstFrames = 0
        var errors = 0
        override fun onStateChanged(state: PlayerState?) { states += state }
        override fun onBufferProgress(percentComplete: Long, percentBuffered: Int, duration: Long) {}
        override fun onProgress(startPosition: Long, startOffset: Int, duration: Long, endOffset: Int) {}
        override fun onRenderedFirstFrame() { firstFrames++ }
        override fun onError(error: PlaybackError?) { errors++ }
        override fun onPositionDiscontinuity() {}
    }

    private fun player(recorder: Recorder) = IvsPlayerWrapper2(RuntimeEnvironment.getApplication()).apply {
        init()
        setBlsListener(recorder)
    }

    @Test
    fun aStreamUrlPlaysAndReportsTheFirstFrameOnce() {
        val recorder = Recorder()
        val player = player(recorder)
        player.setDataSource("https://127.0.0.1/live/stream.m3u8")
        assertTrue(player.isPlaying)
        player.pause()
        player.play2()
        // setDataSource alone starts playback with READY, BUFFERING and PLAYING, and pause
        // followed by play2 brings the same three again.
        assertEquals(listOf(PlayerState.READY, PlayerState.BUFFERING, PlayerState.PLAYING,
            PlayerState.READY, PlayerState.BUFFERING, PlayerState.PLAYING), recorder.states)
        // Resuming does not count as a second first frame.
        assertEquals(1, recorder.firstFrames)
        player.release()
    }

    @Test
    fun aUrlThatCannotBePlayedIsReportedAsAnError() {
        val recorder = Recorder()
        val player = player(recorder)
        // An unplayable source does not throw from setDataSource; the failure reaches the listener
        // as a single onError.
        player.setDataSource("not a stream")
        assertFalse(player.isPlaying)
        assertEquals(1, recorder.errors)
        assertEquals(0, recorder.firstFrames)
        player.release()
    }

    @Test
    fun aReleasedPlayerIsNotRecreated() {
        val recorder = Recorder()
        val player = player(recorder)
        player.release()
        // Calling init after release does not bring the player back: the later setDataSource
        // neither plays nor reports a single state.
        player.init()
        player.setDataSource("https://127.0.0.1/live/stream.m3u8")
        assertFalse(player.isPlaying)
        assertTrue(recorder.states.isEmpty())
    }
}
