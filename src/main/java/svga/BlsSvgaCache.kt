package svga

import android.util.LruCache

/**
 * Parsed SVGA entrance animations kept in memory, keyed by the MD5 hex of their asset URL.
 * BaseStreamingActivity drops the large VIP ones when memory runs low.
 */
object BlsSvgaCache {
    val lruCache = LruCache<String, Any>(10)
}
