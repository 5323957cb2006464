package videocache

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * The process-wide ExoPlayer cache, built once by KLiveApplication.onCreate.
 */
object CacheHolder {
    lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
    lateinit var exoDatabaseProvider: ExoDatabaseProvider
    lateinit var simpleCache: SimpleCache
    lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory
    lateinit var cacheDataSource: CacheDataSource

    /** The same cache-backed data source, under the name the pre-loading service reads. */
    val cacheDataSourceFactory: CacheDataSource
        get() = cacheDataSource
}
