/*
 * Pre-caches a list of video URLs one at a time. onHandleIntent reads the "VIDEO_LIST" string list
 * from the intent extras and passes it to cacheNextVideo. cacheNextVideo removes the head entry
 * and writes it on an IO coroutine. When that write ends, whether it succeeded or failed,
 * cacheNextVideo calls itself again with the same, now shorter, list. The service stops itself
 * once the list is empty.
 */
package sg.galreno.beliveplayer.cache

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import videocache.CacheHolder

class VideoPreLoadingService :
    IntentService("VideoPreLoadingService") {

    companion object {

        const val START_INDEX = 0
    }

    /**
     * Holds only the most recently launched write, which is the one onDestroy cancels.
     */
    private var job: Job? = null

    private var videoList: ArrayList<String>? = null

    private val cache = CacheHolder.cacheDataSourceFactory

    /**
     * A null or empty list stops the service. A blank head entry is removed, and this call returns
     * without launching a write or moving on to the rest of the list.
     */
    fun cacheNextVideo(playListItems: ArrayList<String>?) {
        if (playListItems.isNullOrEmpty()) {
            stopSelf()
            return
        }
        val playListItem = (playListItems[START_INDEX])
        playListItems.remove(playListItem)
        if (playListItem.isNullOrBlank()) return

        val uri = Uri.parse(playListItem)
        // Starts at byte 0 with length -1, the unset length, so the whole resource is requested.
        val cacheVideo = DataSpec(uri, 0L, -1L)
        val progressListener = CacheWriter.ProgressListener { requestLength, bytesCached, _ ->
            Logger.d("VideoPreLoadingService | $uri | $bytesCached / $requestLength")
        }

        Logger.d("VideoPreLoadingService | start fetching | $playListItem")
        job = GlobalScope.launch(Dispatchers.IO) {
            // A failed write is caught and logged here, so the chain still goes on to the next
            // entry.
            runCatching {
                CacheWriter(cache, cacheVideo, null, progressListener).cache()
            }.onFailure { e ->
                Logger.d("VideoPreLoadingService | cacheVideo| onFailure| ${cacheVideo.uri}")
                Logger.e(e)
            }
            // Continue with the remaining items once this one is done
            cacheNextVideo(playListItems)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        Logger.d("VideoPreLoadingService | ************  onHandleIntent ******************")
        val context = applicationContext
        intent?.let {
            videoList = it.extras?.getStringArrayList("VIDEO_LIST")
            if (videoList.isNullOrEmpty()) return
            Logger.d("VideoPreLoadingService | size = ${videoList?.size}")
            Logger.d("VideoPreLoadingService | $videoList")

            cacheNextVideo(videoList)

        }
    }
}
