/*
 * Asks a preloading service to cache the videos around the container's primary position once that
 * position has held for one second. For each settled new position, collectPreCache takes up to
 * memoryTier items on each side of it, keeps those with a non-blank video address and sends those
 * addresses to VideoPreLoadingService in one intent.
 */
package app.mirovan

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import app.logging3.Logger2
import sg.galreno.beliveplayer.cache.VideoPreLoadingService
import sg.galreno.lib.streaming.model.KKVideoModel
import app.tracking.AppUtils

class DebouncePreCacheVideo(private val container: KKFragmentContainer) {

    @OptIn(FlowPreview::class)
    suspend fun debouncePreCacheVideo() {
        // Here distinctUntilChanged comes after debounce, so only settled positions are compared,
        // and settling twice in a row on the same position caches once.
        container.primaryPosition!!.drop(1)
        .filter {
            it >= 0
        }
        .debounce(1000)
        .distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .collect { collectPreCache(it) }
    }

    private fun collectPreCache(it: Int) {
        Logger2.log("knock knock | debouncePreCacheVideo | collect | " + it)
        val pendingVideo = KKFragmentContainer.pendingVideo
        if (container.context == null) {
            return
        }
        val mAdapter = container.adapter

        var cachingVideos: List<String>? = null
        if (mAdapter.videos.isNotEmpty() && container.memoryTier != 0) {
            var subList : ArrayList<KKVideoModel>? = null
            //caching +- memory tier videos
            subList = ArrayList()
            // The window is clamped to the list: position 5 with tier 2 over 6 videos gives 3..7,
            // cut to 3..5; a position past the end or a negative tier leaves fromIndex above
            // toIndex, so the loop adds nothing.
            var fromIndex = it - container.memoryTier
            var toIndex = it + container.memoryTier
            if (fromIndex < 0)
                fromIndex = 0
            if (toIndex >= mAdapter.videos.size)
                toIndex = mAdapter.videos.size - 1
            for (i in fromIndex..toIndex) {
                subList.add(mAdapter.videos[i])
            }
            if (subList != null) {
                val array = ArrayList<KKVideoModel>()
                for (j in subList) {
                    if (AppUtils.isNotBlank(j.mediaVideo)) {
                        array.add(j)
                    }
                }
                cachingVideos = array.map { it.mediaVideo!! }
            }
        }
        // Nothing is sent when no item in the window has an address or the activity is gone; the
        // service receives the addresses as a string list under VIDEO_LIST.
        if (cachingVideos?.isNotEmpty() == true) {
            val activity = container.activity
            if (activity != null) {
                val list = ArrayList(cachingVideos)
                val intent = Intent(activity, VideoPreLoadingService::class.java)
                intent.putStringArrayListExtra(
                    "VIDEO_LIST", list
                )
                activity.startService(intent)
            }
        }
    }

}
