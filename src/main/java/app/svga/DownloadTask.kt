package app.svga

import java.io.InputStream
import java.net.URL
import kotlin.jvm.internal.Ref

/** Downloads url unless cancelled first, then hands the file on, or the failure. */
class DownloadTask(
    private val downloader: FileDownloader,
    private val url: URL,
    private val onError: DownloadErrorCallback,
    private val cancelled: Ref.BooleanRef,
    private val onComplete: DownloadCompleteCallback
) : Runnable {
    override fun run() {
        if (cancelled.element) return
        val stream: InputStream = try {
            downloader.download(url)
        } catch (e: Exception) {
            onError(e)
            return
        }
        if (!cancelled.element) onComplete(stream)
    }
}

/** A downloaded movie is parsed and cached under its key. */
class DownloadCompleteCallback(
    private val parser: SvgaLargeSizeParser,
    private val cacheKey: String,
    private val callback: SvgaLargeSizeParser.ParseCallback?
) : (InputStream) -> Unit {
    override fun invoke(stream: InputStream) = parser.decodeFromStream(stream, cacheKey, callback, true)
}

class DownloadErrorCallback(
    private val parser: SvgaLargeSizeParser,
    private val callback: SvgaLargeSizeParser.ParseCallback?
) : (Exception) -> Unit {
    override fun invoke(e: Exception) = parser.reportParseError(e, callback)
}

/** Cancels the download that shares the flag. */
class DownloadCancelAction(private val cancelled: Ref.BooleanRef) : () -> Unit {
    override fun invoke() {
        cancelled.element = true
    }
}
