/*
 * Keeps a shared LRU cache of bitmaps keyed by string, together with one tracked lifecycle owner
 * and its observer. reset removes the observer from that owner, forgets both, and empties the
 * cache when asked. The nested observer calls reset(true) when the tracked owner is destroyed.
 */
package sg.galreno.lib.streaming.customview.imageSpanWidget

import android.graphics.Bitmap
import android.util.LruCache

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.logging3.Logger2

object ImageSpanBitmapPool {
    /**
     * Holds at most 20 entries: sizeOf is not overridden, so each bitmap counts as one entry.
     */
    val bitmapCache = LruCache<String, Bitmap>(20)

    var observer: MyObserver? = null

    var lifecycleOwner: LifecycleOwner? = null

    fun reset(clearCache: Boolean) {
        if (observer != null) {
            lifecycleOwner?.lifecycle?.removeObserver(observer!!)
            observer = null
        }
        lifecycleOwner = null

        if (clearCache) {
            bitmapCache.evictAll()
        }
    }

    /**
     * Lifecycle observer
     */
    class MyObserver : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // An ON_DESTROY from an owner that is no longer the tracked one is only logged, so
                // it cannot clear the cache or detach the current owner.
                if (source == lifecycleOwner) {
                    Logger2.log("onStateChanged ON_DESTROY $source, current ctx $lifecycleOwner")
                    reset(true)
                } else {
                    Logger2.log("onStateChanged ON_DESTROY MISMATCH SOURCE $source, current ctx $lifecycleOwner")
                }
            }
        }

    }
}
