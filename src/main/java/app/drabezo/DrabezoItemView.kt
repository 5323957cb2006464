/*
 * Contract for a feed row view: it binds a post with mute state, shared players, payloads and feed
 * source, and exposes its root view and playback state.
 */
package app.drabezo

import android.view.View
import com.google.android.exoplayer2.SimpleExoPlayer
import sg.galreno.lib.streaming.model.UserPostModel

interface DrabezoItemView {

    fun bindPost(
        item: UserPostModel, position: Int,
        mute: Boolean,
        existingPlayers: MutableMap<Int, SimpleExoPlayer>?,
        payloads: MutableList<Any>?,
        feedSource: FeedSource
    )

    fun getItemView(): View
    fun isVideoPlaying(): Boolean
}
