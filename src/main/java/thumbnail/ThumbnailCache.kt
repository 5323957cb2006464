package thumbnail

import android.graphics.Bitmap
import android.util.LruCache

/**
 * In-memory video thumbnails; KLiveApplication sizes it and empties it on every onTrimMemory.
 */
object ThumbnailCache {
    var lruCache: LruCache<String, Bitmap> = LruCache(10)
}
