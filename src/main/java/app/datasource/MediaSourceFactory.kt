/*
 * Builds an ExoPlayer MediaSource from a URL string, choosing DASH, SmoothStreaming, HLS, RTMP or
 * progressive playback from the URL's inferred content type and then its scheme prefix. Every
 * branch shares one HTTP data source factory carrying a custom user agent. Every branch attaches
 * the optional event listener on the supplied handler in the same way. All the non-RTMP
 * progressive cases go through createProgressiveMediaSource.
 */
package app.datasource

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory

object MediaSourceFactory {

    /**
     * Whenever listener is non-null, handler must be non-null too, or the handler!! in the chosen
     * branch throws before anything is returned.
     */
    fun buildMediaSource(context: Context, url: String, applicationName: String, handler: Handler? = null, listener: MediaSourceEventListener? = null  ): MediaSource {
        // Util.inferContentType looks at the URL's extension, so an .mpd URL yields 0 (DASH) and
        // an .m3u8 URL yields 2 (HLS). Anything unrecognised falls through to the scheme checks
        // below.
        val type: Int = Util.inferContentType(url)
        val uri = Uri.parse(url)
        // Stays "?" if the package lookup fails; a successful lookup with no version name leaves
        // it null.
        var versionName: String? = "?"
        try {
            val pinfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pinfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Keep the "?" placeholder.
        }
        val androidVer = Build.VERSION.RELEASE
        // For applicationName "Demo", version "1.2" and Android "11" this gives "Demo/1.2
        // (Linux;Android 11) ExoPlayerLib/2.15.1".
        val userAgent = StringBuilder().append(applicationName).append("/").append(versionName).append(" (Linux;Android ").append(androidVer).append(") ").append("ExoPlayerLib/2.15.1").toString()

        val baseDataSourceFactory = DefaultHttpDataSourceFactory(userAgent)

        when (type) {
            0 -> {
                val mediaSource: MediaSource = DashMediaSource.Factory(baseDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                if (listener != null) mediaSource.addEventListener(handler!!, listener)
                return mediaSource
            }
            1 -> {
                val mediaSource: MediaSource = SsMediaSource.Factory(baseDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                if (listener != null) mediaSource.addEventListener(handler!!, listener)
                return mediaSource
            }
            2 -> {
                // Chunkless preparation lets the HLS source prepare from the playlist alone,
                // without first fetching media segments.
                val mediaSource: MediaSource = HlsMediaSource.Factory(baseDataSourceFactory).setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(uri))
                if (listener != null) mediaSource.addEventListener(handler!!, listener)
                return mediaSource
            }
            else -> if (url.startsWith("rtmp")) {
                // RTMP is tested before the http prefixes, and these streams use the RTMP
                // extension's data source instead of the HTTP factory.
                val rtmpDataSourceFactory = RtmpDataSourceFactory()
                // The " live=1 buffer=1000" suffix is added to the URL text itself, so these
                // options travel inside the URI passed to the RTMP data source.
                val mediaItem: MediaItem = MediaItem.fromUri(
                    Uri.parse(url + " live=1 buffer=1000")
                )
                val mediaSource: MediaSource = ProgressiveMediaSource.Factory(
                    rtmpDataSourceFactory,
                    DefaultExtractorsFactory()
                ).createMediaSource(mediaItem)
                if (listener != null) mediaSource.addEventListener(handler!!, listener)
                return mediaSource
            } else if (url.startsWith("http")) {
                // The "http" prefix also matches "https" URLs whose extension named no streaming
                // format.
                return createProgressiveMediaSource(uri, baseDataSourceFactory, handler, listener)
            } else if (url.startsWith("assets:///")) {
                val assetDataSourceFactory = AssetDataSourceFactory(context)
                return createProgressiveMediaSource(uri, assetDataSourceFactory, handler, listener)
            } else {
                // Any other scheme, such as file or content URIs, goes to
                // DefaultDataSourceFactory, which routes by scheme and applies userAgent to any
                // HTTP request it opens.
                val defaultDataSourceFactory = DefaultDataSourceFactory(
                    context, userAgent
                )
                return createProgressiveMediaSource(uri, defaultDataSourceFactory, handler, listener)
            }
        }
    }

    /**
     * Wraps any data source factory in a ProgressiveMediaSource, and DefaultExtractorsFactory
     * detects the container format from the data itself.
     */
    private fun createProgressiveMediaSource(
        uri: Uri,
        dataSourceFactory: DataSource.Factory,
        handler: Handler? = null,
        listener: MediaSourceEventListener? = null
    ): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()

        val mediaItem: MediaItem = MediaItem.fromUri(uri)
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(
            dataSourceFactory,
            extractorsFactory
        ).createMediaSource(mediaItem)

        if (listener != null) {
            mediaSource.addEventListener(handler!!, listener)
        }

        return mediaSource
    }
}
