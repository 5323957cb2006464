/*
 * Plays the item at the container's secondary position only once that position has held for one
 * second, while stopping the player at once on each new position, so a fast scroll stops playback
 * but starts only the item it lands on. debouncePlayVideo suspends until the position flow ends.
 */
package app.mirovan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.logging3.Logger2

class DebouncePlayVideo(private val container: KKFragmentContainer) {

    @OptIn(FlowPreview::class)
    suspend fun debouncePlayVideo() {
        // The first emission is dropped, so the starting position triggers neither stop nor play;
        // flowOn runs these upstream steps, including the debounce timer, on Default, while
        // collect runs in the caller's context.
        container.secondaryPosition!!.drop(1)
            .filter {
                it >= 0
            }
            .distinctUntilChanged()
            .onEach {
                // This runs before debounce, so with positions 3 then 4 within a second the player
                // is stopped twice but playCurrentItem runs only after 4.
                lambdaStop(it)
            }
            .debounce(1000)
            .flowOn(Dispatchers.Default)
            .collect { collectPlay(it) }
    }

    private fun collectPlay(it: Int) {
        Logger2.log("knock knock | debouncePlayVideo | collect | " + it)
        val pendingVideo = KKFragmentContainer.pendingVideo
        container.playCurrentItem()
    }

    // Stops the current player on the main thread before the debounced play
    private suspend fun lambdaStop(it: Int) = withContext(Dispatchers.Main) {
        stopPlayerLambda()
    }

    private fun stopPlayerLambda() {
        container.player?.setPlayWhenReady(false)
        container.player?.stop()
    }
}
