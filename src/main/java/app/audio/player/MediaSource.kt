/*
 * MediaSource opens one audio input chosen by a SourceConfig: a raw resource id, a content Uri, an
 * http or https URL, or a local path or file Uri. The constructor records a byte range
 * (startOffset, length) and keeps either an open descriptor or the URL. setExtractorSource then
 * hands that range or URL to a MediaExtractor, and close releases whichever descriptor was opened.
 */
package app.audio.player

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.core.net.toFile
import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

//Handles various audio input sources, such as local files, web streams, and Android Uris
class MediaSource : Closeable {
    /**
     * Nonzero only for raw resources, whose data sits at an offset inside a larger file
     * descriptor; every other branch sets 0.
     */
    val startOffset: Long   //Offset from beginning for playback start (bytes)
    /**
     * 0 when a content Uri reports no size or the scheme is unrecognised; web streams fall back to
     * 8192 when no length is reported.
     */
    val length: Long  //Size of stream (bytes)
    var descriptor: ParcelFileDescriptor? = null
    var fileDescriptor: FileDescriptor? = null
    var rawDescriptor: AssetFileDescriptor? = null
    var url: String? = null

    //Initialize opener and calculate various streaming parameters
    @Throws(IOException::class)	//Internet may be down, invalid content Uri
    constructor(context: Context, config: SourceConfig) {
        var hc: HttpURLConnection? = null
        // Starts at -1 so the web branch can tell "no Content-Length reported" apart from a real
        // value.
        var length = -1L

        //Android raw resource
        if (config.resId != 0)
        {
            descriptor = null
            val d = context.resources.openRawResourceFd(config.resId)
            startOffset = d.startOffset
            length = d.length
            fileDescriptor = d.fileDescriptor
            // Kept so close can release the AssetFileDescriptor that owns fileDescriptor.
            rawDescriptor = d
        }
        //Android Uri by remote content or local storage
        else if (config.source.url.startsWith("content://"))
        {
            // Local variable shadowing the property; it is copied into this.descriptor at the end
            // of the branch.
            var descriptor: ParcelFileDescriptor?
            val contentResolver = context.contentResolver
            val uri = Uri.parse(config.source.url)
            descriptor = contentResolver.openFileDescriptor(uri, "r")
            startOffset = 0
            length = 0L
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                length = uri.toFile().length()
            }
            else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                try {
                    // Asks only for the SIZE column; a null cursor, no rows, a null value or any
                    // exception all leave length at 0.
                    contentResolver.query(uri, Array(1) { OpenableColumns.SIZE }, null, null, null)
                        .use {
                            if (it != null) {
                                if (it.moveToFirst()) {
                                    val i = it.getColumnIndex(OpenableColumns.SIZE)
                                    length = if (it.isNull(i)) 0L else it.getLong(i)
                                }
                            }
                        }
                }
                catch (ex: Exception) {
                    ex.printStackTrace()
                    length = 0L
                }
            }
            fileDescriptor = descriptor!!.fileDescriptor
            this.descriptor = descriptor
        }
        //Web stream
        else if (config.source.url.startsWith("https://") ||
            config.source.url.startsWith("http://")) {
            url = config.source.url
            startOffset = 0L
            val address = URL(url)
            try {
                val c = address.openConnection()
                if (c is HttpURLConnection) {
                    // HEAD fetches headers only, so the length can be read without downloading the
                    // body.
                    c.requestMethod = "HEAD"
                    hc = c
                }
                if (hc != null) {
                    length = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        hc.contentLengthLong
                    else hc.contentLength.toLong()
                }
            } catch (ex: IOException) {
                //Length stays unknown
            }
            finally {
                // Runs even when reading the length threw, so the probe connection is always
                // closed.
                hc?.disconnect()
            }
            // 1024 * 8 = 8192 bytes, so a stream of unknown size never reports -1.
            if (length == -1L) length = 1024 * 8L    //Estimate length so caching works
        }
        //Local storage
        else if ((config.source.url.startsWith("/") || config.source.url.startsWith("file://")))
        {
            rawDescriptor = null
            val file = if (config.source.url.startsWith("file://")) Uri.parse(config.source.url).toFile()
                else File(config.source.url)
            // Throws if the file cannot be opened, which propagates out of the constructor.
            val d = ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
            startOffset = 0L
            length = file.length()
            fileDescriptor = d.fileDescriptor
            descriptor = d
        }
        else {
            startOffset = 0L
            length = 0L
        }
        // Copies the local into the val; each branch has set length exactly once by now.
        this.length = length
    }

    //Add media stream to extractor
    @Throws(IOException::class)
    fun setExtractorSource(extractor: MediaExtractor) {
        // A descriptor always wins over a URL; the offset and length pick the resource's bytes out
        // of a shared file.
        if (fileDescriptor != null) extractor.setDataSource(
            fileDescriptor!!,
            startOffset,
            length
        )
        else if (url != null) extractor.setDataSource(url!!)
        else throw IOException()
    }

    //Release any file-based resources
    @Throws(IOException::class)
    override fun close() {
        descriptor?.close()
        rawDescriptor?.close()
        rawDescriptor = null
        descriptor = null
    }
}
