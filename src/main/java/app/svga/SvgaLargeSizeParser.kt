/*
 * Turns SVGA animations into SvgaVideoEntity objects that are delivered one frame chunk at a time,
 * reading them from cached protobuf files, zlib-compressed files or JSON spec files. Loaders get
 * the bytes, either directly or on the shared executor, and decode them into a MovieEntity or a
 * JSON object. processMovie or parseJsonSpec then keep only the sprites visible inside the frame
 * range that computeChunkRange gives. The first chunk builds videoEntity and later chunks swap
 * their sprites and images into it; chunkIndex, totalChunks and lastChunkReached carry progress
 * between calls, and every result is posted to the main thread. Companion state is shared by all
 * instances: it serializes protobuf decoding and queues repeat requests for a name that is already
 * being parsed.
 */
package app.svga

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.util.Log
import app.audio.player.AudioPlayer
import app.audio.player.SoundLoadRequest
import app.audio.player.SoundSlot
import app.config2.AppConfig
import app.data.SwitchRunnable
import com.pelvavik.svgaplayer.SvgaCache
import com.squareup.wire.ProtoReader
import d4.AudioInfo
import e4.MovieEntity
import e4.SpriteEntity
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.DataFormatException
import java.util.zip.Inflater
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref
import okio.Buffer
import okio.ByteString
import okio.buffer
import okio.source
import ob.ArrayCapacity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * chunkSize is the number of frames in one chunk. overlapSize is the number of frames before a
 * chunk's start that are also scanned for visible sprites, so the sprites needed at a chunk
 * boundary are kept.
 */
class SvgaLargeSizeParser(context: Context?, val chunkSize: Int, val overlapSize: Int) {

    companion object {
        /**
         * Held while pendingQueue and processingCounts change and while a MovieEntity is decoded.
         * Because it lives in the companion, only one decode runs at a time across every parser
         * instance.
         */
        var parseLock: Any = Any()
        @JvmField var cacheLock: Any = Any()
        /**
         * Requests made while the same name was already being processed, served oldest first by
         * checkToRunQueue.
         */
        val pendingQueue = LinkedList<Pair<String, ParseCallback?>>()
        /**
         * Maps a name to the number of requests that are in flight or waiting for it. A name is
         * present only while that count is above zero.
         */
        val processingCounts = ArrayMap<String, AtomicInteger>()
        @JvmField val activeCount = AtomicInteger(0)

        var executor: ExecutorService = Executors.newCachedThreadPool(ParserThreadFactory.INSTANCE)

        /**
         * Compares a byte count with the heap space still obtainable: the maximum heap minus the
         * memory currently in use. Example: max 512 MB and 400 MB used leave 112 MB, so a 150 MB
         * file returns true.
         */
        fun isOutOfMemory(fileSize: Long): Boolean {
            val rt = Runtime.getRuntime()
            val used = (rt.totalMemory() - rt.freeMemory()).toFloat()
            return fileSize > rt.maxMemory() - used
        }
    }

    @JvmField var contextRef: WeakReference<Context> = WeakReference<Context>(context)
    val fileDownloader = FileDownloader()
    /**
     * Zero-based index of the next chunk to extract. It rises by one after each chunk is posted
     * and goes back to 0 in resetChunkState.
     */
    var chunkIndex: Int = 0
    /**
     * Set by computeChunkRange as frames divided by chunkSize, rounded up.
     */
    var totalChunks: Int = 0
    /**
     * Set by computeChunkRange when the chunk's end runs past the last frame. processMovie and
     * parseJsonSpec then return without doing anything until resetChunkState clears it.
     */
    var lastChunkReached: Boolean = false
    /**
     * When false, computeChunkRange covers all frames from the start index. When true, it covers
     * chunkSize frames, and the protobuf parse methods keep the decoded movie in lastMovie.
     */
    var chunkingEnabled: Boolean = false
    /**
     * Stays null until the first chunk is extracted. After that it is reused, and later chunks
     * only replace its sprites and images.
     */
    var videoEntity: SvgaVideoEntity? = null
    var lastMovie: MovieEntity? = null

    @JvmField var ready: Boolean = true
    /**
     * When true, the protobuf parse methods recompute frameWidth and frameHeight from the movie's
     * viewBox before chunking.
     */
    var paramsReady: Boolean = true
    @Volatile
    var frameWidth: Int = 0
    @Volatile
    var frameHeight: Int = 0

    var chunkMarker: ChunkMarker = ChunkMarker()

    interface ParseCallback {
        // index is the 1-based number of the chunk just extracted, and total is totalChunks.
        fun onSuccess(videoItem: SvgaVideoEntity, index: Int, total: Int)

        fun onError()
    }

    open class ChunkMarker {
    }

    /**
     * If SvgaCache.cacheDir is still "/", it is replaced with the context's cache folder plus
     * "/svga/" and the cache type is set to DEFAULT. Whichever path applies, the folder is created
     * when it is missing. Nothing happens when the context is null.
     */
    init {
        val cacheCtx = contextRef.get()
        if (cacheCtx != null) {
            val configType = SvgaCache.CacheType.DEFAULT
            if ("/" != SvgaCache.cacheDir) {
                val cacheDirFile = File(SvgaCache.cacheDir)
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
            }
            if ("/" == SvgaCache.cacheDir) {
                SvgaCache.cacheDir = cacheCtx.cacheDir.absolutePath + "/svga/"
                if ("/" != SvgaCache.cacheDir) {
                    val cacheDirFile = File(SvgaCache.cacheDir)
                    if (!cacheDirFile.exists()) {
                        cacheDirFile.mkdirs()
                    }
                }
                val cacheDirFile = File(SvgaCache.cacheDir)
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
                SvgaCache.type = configType
            }
        }
    }

    /**
     * Logs the exception, then posts a SwitchRunnable wrapping the callback to the main looper.
     * The callback therefore never runs on the parsing thread.
     */
    fun reportParseError(e: Exception, callback: ParseCallback?) {
        e.printStackTrace()
        if (AppConfig.enabled) {
            Log.e("SVGALargeSizeParser", "================ parser error ================")
        }
        if (AppConfig.enabled) {
            Log.e("SVGALargeSizeParser", "error", e)
        }
        Handler(Looper.getMainLooper()).post(SwitchRunnable(callback))
    }

    fun resetChunkState() {
        lastChunkReached = false
        chunkIndex = 0
        if (AppConfig.enabled) {
            Log.e("SVGALargeSizeParser", "resetChunk")
        }
    }

    /**
     * Returns true when the name is already being processed, and in that case parks the request in
     * pendingQueue. The name's counter rises on every call. Example: the first call for "a"
     * creates a counter, raises it to 1 and returns false; a second call while "a" is still
     * running queues the request, raises the counter to 2 and returns true.
     */
    fun checkToQueue(name: String, callback: ParseCallback?): Boolean {
        return synchronized(parseLock) {
            val alreadyInProcessing = processingCounts.containsKey(name)
            if (alreadyInProcessing) {
                pendingQueue.add(Pair(name, callback))
            }
            var counter = processingCounts[name]
            if (counter == null) {
                counter = AtomicInteger(0)
                processingCounts[name] = counter
            }
            val msg = "checkToQueue | alreadyInProcessing = " + alreadyInProcessing + " | name = " + name +
                " | count = " + counter.incrementAndGet()
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", msg)
            }
            alreadyInProcessing
        }
    }

    @Synchronized
    fun checkToRunQueue(name: String) {
        synchronized(parseLock) {
            if (pendingQueue.size > 0) {
                val next = pendingQueue.first()
                pendingQueue.remove(next)
                parseAsync(next.first, next.second)
            }
            val counter = processingCounts[name]
            if ((counter ?: AtomicInteger(0)).decrementAndGet() <= 0) {
                processingCounts.remove(name)
                val msg = "checkToRunQueue | remove = " + name
                if (AppConfig.enabled) {
                    Log.i("SVGALargeSizeParser", msg)
                }
            }
        }
    }

    /**
     * Looks in the folder <cacheDir><cacheKey>/ and first decodes movie.binary as protobuf. It
     * then separately checks movie.spec and parses it as JSON, so when both files exist both are
     * parsed. A failed parse deletes that file, tries to delete the folder (which only works once
     * the folder is empty) and rethrows to the outer catch, which reports the error through the
     * callback.
     */
    fun decodeFromCacheKey(cacheKey: String, callback: ParseCallback?) {
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", "================ decode from cache ================")
        }
        if (AppConfig.enabled) {
            Log.d("SVGALargeSizeParser", "decodeFromCacheKey called with cacheKey : " + cacheKey)
        }
        // A cleared context means no entity can be built, so the request is dropped without
        // calling the callback.
        if (contextRef.get() == null) {
            if (AppConfig.enabled) {
                Log.e("SVGALargeSizeParser", "\u5728\u914d\u7f6e SVGAParser context \u524d, \u65e0\u6cd5\u89e3\u6790 SVGA \u6587\u4ef6\u3002")
            }
            return
        }
        try {
            val sb = StringBuilder()
            if ("/" != SvgaCache.cacheDir) {
                val cacheDirFile = File(SvgaCache.cacheDir)
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
            }
            val cacheDir = File(sb.append(SvgaCache.cacheDir).append(cacheKey).append('/').toString())
            val binaryFile = File(cacheDir, "movie.binary")
            if (binaryFile.isFile) {
                try {
                    if (AppConfig.enabled) {
                        Log.i("SVGALargeSizeParser", "binary change to entity")
                    }
                    FileInputStream(binaryFile).use { binaryInputStream ->
                        if (AppConfig.enabled) {
                            Log.i("SVGALargeSizeParser", "binary change to entity success")
                        }
                        parseMovieStream(binaryInputStream, cacheKey, callback)
                    }
                } catch (e: Exception) {
                    if (AppConfig.enabled) {
                        Log.e("SVGALargeSizeParser", "binary change to entity fail", e)
                    }
                    cacheDir.delete()
                    binaryFile.delete()
                    throw e
                }
            }
            val specFile = File(cacheDir, "movie.spec")
            if (specFile.isFile) {
                try {
                    if (AppConfig.enabled) {
                        Log.i("SVGALargeSizeParser", "spec change to entity")
                    }
                    // Reads the whole spec into memory in 2048-byte blocks and converts it to a
                    // string with the platform default charset once end of stream is reached.
                    FileInputStream(specFile).use { fileInputStream ->
                        ByteArrayOutputStream().use { baos ->
                            val tmp = ByteArray(2048)
                            while (true) {
                                val read = fileInputStream.read(tmp, 0, 2048)
                                if (read == -1) {
                                    parseJsonSpec(baos.toString(), cacheDir, cacheKey, callback)
                                    break
                                }
                                baos.write(tmp, 0, read)
                            }
                        }
                    }
                } catch (e2: Exception) {
                    if (AppConfig.enabled) {
                        Log.e("SVGALargeSizeParser", "spec change to entity fail", e2)
                    }
                    cacheDir.delete()
                    specFile.delete()
                    throw e2
                }
            }
        } catch (e: Exception) {
            reportParseError(e, callback)
        }
    }

    /**
     * Hands the stream, key and close flag to a ParseTask on the shared executor and returns at
     * once. Like the other entry points, it does nothing when the context is gone.
     */
    fun decodeFromStream(inputStream: InputStream, cacheKey: String, callback: ParseCallback?, closeInputStream: Boolean) {
        if (contextRef.get() == null) {
            if (AppConfig.enabled) {
                Log.e("SVGALargeSizeParser", "\u5728\u914d\u7f6e SVGAParser context \u524d, \u65e0\u6cd5\u89e3\u6790 SVGA \u6587\u4ef6\u3002")
            }
            return
        }
        executor.execute(ParseTask(this, cacheKey, callback, inputStream, closeInputStream))
    }

    /**
     * Turns a plain message into an Exception so it goes through the same logging and main-thread
     * callback path as thrown errors.
     */
    fun failWithMessage(message: String, callback: ParseCallback?) {
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", message)
        }
        reportParseError(Exception(message), callback)
    }

    /**
     * Reads <cacheDir><cacheKey>.svga fully, zlib-inflates it and decodes the result as protobuf.
     * A null result from reading or inflating means the memory check or an OutOfMemoryError
     * stopped it, and is reported as a failure. The inner catch reports parse errors. The outer
     * catch handles failures to open the file and deletes that file before reporting.
     */
    fun loadCachedBinary(cacheKey: String, callback: ParseCallback?) {
        val sb = StringBuilder()
        if ("/" != SvgaCache.cacheDir) {
            val cacheDirFile = File(SvgaCache.cacheDir)
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs()
            }
        }
        val cacheFile = File(sb.append(SvgaCache.cacheDir).append(cacheKey).append(".svga").toString())
        try {
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", "cache.binary change to entity")
            }
            FileInputStream(cacheFile).use { fileInputStream ->
                try {
                    val fileBytes = readStreamBytes(fileInputStream, cacheKey)
                    if (fileBytes == null) {
                        failWithMessage("cache.readAsBytes(inputStream) cause exception", callback)
                    } else {
                        if (AppConfig.enabled) {
                            Log.i("SVGALargeSizeParser", "cache.inflate start")
                        }
                        val inflatedBytes = inflateCache(fileBytes, cacheKey)
                        if (inflatedBytes == null) {
                            failWithMessage("cache.inflate(bytes) cause exception", callback)
                        } else {
                            if (AppConfig.enabled) {
                                Log.i("SVGALargeSizeParser", "cache.inflate success")
                            }
                            parseMovieBytes(inflatedBytes, cacheKey, callback)
                        }
                    }
                } catch (e: Exception) {
                    reportParseError(e, callback)
                } finally {
                    fileInputStream.close()
                }
            }
        } catch (e2: Exception) {
            if (AppConfig.enabled) {
                Log.e("SVGALargeSizeParser", "cache.binary change to entity fail", e2)
            }
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
            reportParseError(e2, callback)
        }
    }

    /**
     * Loads the named asset on the executor through AssetLoadTask. If submitting the task fails,
     * including with an OutOfMemoryError, the error goes to reportParseError.
     */
    fun parseAsync(name: String, callback: ParseCallback?) {
        if (contextRef.get() == null) {
            if (AppConfig.enabled) {
                Log.e("SVGALargeSizeParser", "\u5728\u914d\u7f6e SVGAParser context \u524d, \u65e0\u6cd5\u89e3\u6790 SVGA \u6587\u4ef6\u3002")
            }
            return
        }
        try {
            executor.execute(AssetLoadTask(name, this, callback))
        } catch (e: Exception) {
            reportParseError(e, callback)
        } catch (oom: OutOfMemoryError) {
            reportParseError(Exception("OutOfMemoryError"), callback)
        }
    }

    @Throws(IOException::class)
    fun unzipToCache(stream: InputStream, key: String) {
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", "================ unzip prepare ================")
        }
        val sb = StringBuilder()
        if ("/" != SvgaCache.cacheDir) {
            val cacheDirFile = File(SvgaCache.cacheDir)
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs()
            }
        }
        val extractDir = File(sb.append(SvgaCache.cacheDir).append(key).append('/').toString())
        extractDir.mkdirs()
        try {
            BufferedInputStream(stream).use { bufferedStream ->
                ZipInputStream(bufferedStream).use { zipInputStream ->
                    while (true) {
                        val zipEntry = zipInputStream.nextEntry ?: break
                        // entries with relative parts or subfolders are skipped
                        if (zipEntry.name.contains("../")) {
                            continue
                        }
                        if (zipEntry.name.contains("/")) {
                            continue
                        }
                        // Even after the name filters above, the canonical path must stay under
                        // the extract folder; otherwise the whole unzip is aborted.
                        val entryFile = File(extractDir, zipEntry.name)
                        val parentCanonPath = File(extractDir.absolutePath).canonicalPath
                        val entryCanonPath = entryFile.canonicalPath
                        if (!entryCanonPath.startsWith(parentCanonPath)) {
                            throw IOException("Found Zip Path Traversal Vulnerability with " + parentCanonPath)
                        }
                        FileOutputStream(entryFile).use { fos ->
                            val buffer = ByteArray(2048)
                            // Copies the current entry in 2048-byte blocks; a read of 0 or -1 ends
                            // that entry.
                            while (true) {
                                val len = zipInputStream.read(buffer)
                                if (len <= 0) break
                                fos.write(buffer, 0, len)
                            }
                        }
                        if (AppConfig.enabled) {
                            Log.e("SVGALargeSizeParser", "================ unzip complete ================")
                        }
                        zipInputStream.closeEntry()
                    }
                }
            }
        } catch (e: Exception) {
            if (AppConfig.enabled) {
                Log.e("SVGALargeSizeParser", "================ unzip error ================")
            }
            if (AppConfig.enabled) {
                Log.e("SVGALargeSizeParser", "error", e)
            }
            extractDir.delete()
            throw e
        }
    }

    @Throws(IOException::class)
    fun readStreamBytes(stream: InputStream, key: String): ByteArray? {
        return ByteArrayOutputStream().use { outputStream ->
            val sb = StringBuilder()
            if ("/" != SvgaCache.cacheDir) {
                val cacheDirFile = File(SvgaCache.cacheDir)
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
            }
            val cacheFile = File(sb.append(SvgaCache.cacheDir).append(key).append(".svga").toString())
            if (isOutOfMemory(cacheFile.length())) {
                reportParseError(Exception("OutOfMemoryError"), null)
                return null
            }
            try {
                val buffer = ByteArray(2048)
                while (true) {
                    val read = stream.read(buffer, 0, 2048)
                    if (read <= 0) break
                    outputStream.write(buffer, 0, read)
                }
                outputStream.toByteArray()
            } catch (oom: OutOfMemoryError) {
                reportParseError(Exception("OutOfMemoryError"), null)
                null
            }
        }
    }

    @Throws(DataFormatException::class)
    fun inflateCache(bytes: ByteArray, key: String): ByteArray? {
        return ByteArrayOutputStream().use { output ->
            val sb = StringBuilder()
            if ("/" != SvgaCache.cacheDir) {
                val cacheDirFile = File(SvgaCache.cacheDir)
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
            }
            val cacheFile = File(sb.append(SvgaCache.cacheDir).append(key).append(".svga").toString())
            if (isOutOfMemory(cacheFile.length())) {
                reportParseError(Exception("OutOfMemoryError"), null)
                return null
            }
            val inflater = Inflater()
            try {
                inflater.setInput(bytes, 0, bytes.size)
                val buffer = ByteArray(2048)
                // inflate returns 0 once the input is used up or the stream is finished, which
                // ends the loop.
                while (true) {
                    val read = inflater.inflate(buffer, 0, 2048)
                    if (read <= 0) break
                    output.write(buffer, 0, read)
                }
                inflater.end()
                output.toByteArray()
            } catch (oom: OutOfMemoryError) {
                inflater.end()
                reportParseError(Exception("OutOfMemoryError"), null)
                null
            } catch (e: DataFormatException) {
                inflater.end()
                throw e
            }
        }
    }

    @Throws(IOException::class)
    fun parseMovieBytes(bytes: ByteArray, key: String, callback: ParseCallback?) {
        val movie: MovieEntity = synchronized(parseLock) {
            val adapter = MovieEntity.ADAPTER
            val okBuffer = Buffer()
            okBuffer.write(bytes)
            adapter.decode(ProtoReader(okBuffer))
        }
        if (paramsReady) {
            computeFrameSize(movie.params.viewBoxWidth, movie.params.viewBoxHeight)
        }
        if (chunkingEnabled) {
            lastMovie = movie
        }
        processMovie(movie, key, callback)
    }

    @Throws(IOException::class)
    fun parseMovieStream(stream: FileInputStream, key: String, callback: ParseCallback?) {
        val movie: MovieEntity = synchronized(parseLock) {
            MovieEntity.ADAPTER.decode(ProtoReader(stream.source().buffer()))
        }
        if (paramsReady) {
            computeFrameSize(movie.params.viewBoxWidth, movie.params.viewBoxHeight)
        }
        if (chunkingEnabled) {
            lastMovie = movie
        }
        processMovie(movie, key, callback)
    }

    @Throws(JSONException::class)
    fun parseJsonSpec(json: String, cacheDir: File, key: String, callback: ParseCallback?) {
        val jsonObject = JSONObject(json)
        if (lastChunkReached) {
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", "reached last chunk --> return")
            }
            return
        }
        val startMsg = "** extract chunk " + (chunkIndex + 1) + " | start"
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", startMsg)
        }
        val movieObj: JSONObject? = jsonObject.optJSONObject("movie")
        val width: Double
        val height: Double
        if (movieObj != null) {
            width = movieObj.optJSONObject("viewBox")?.optDouble("width", 0.0) ?: 0.0
            height = movieObj.optJSONObject("viewBox")?.optDouble("height", 0.0) ?: 0.0
        } else {
            height = 0.0
            width = 0.0
        }
        val totalFrames: Int = if (movieObj != null) movieObj.optInt("frames", 0) else 0
        // fps falls back to 20 when the movie object has no fps, but to 0 when there is no movie
        // object at all.
        val fps: Int = if (movieObj != null) movieObj.optInt("fps", 20) else 0
        // Also updates totalChunks and lastChunkReached as a side effect, so the checks above
        // apply to the next call.
        val chunkRange = computeChunkRange(totalFrames)
        val startFrame: Int = chunkRange[0]
        val endFrame: Int = chunkRange[1]
        val allSprites = jsonObject.optJSONArray("sprites")
        if (allSprites == null) {
            return
        }
        val allImages = jsonObject.optJSONObject("images")
        if (allImages == null) {
            return
        }
        val chunkedSprites = JSONArray()
        val chunkedImages = JSONObject()
        // A sprite whose entry is not a JSON object is skipped. A matte sprite is always kept, and
        // a normal one only when some frame in the range has alpha above 0. Each kept sprite
        // brings its image entry along when the images object has that key.
        for (i in 0 until allSprites.length()) {
            val sprite = allSprites.optJSONObject(i) ?: continue
            val imageKey = sprite.optString("imageKey")
            if (!imageKey.endsWith(".matte")) {
                // keep the sprite when it is visible in any frame of this chunk
                var frameIdx = startFrame
                while (frameIdx < endFrame) {
                    val frameObj = sprite.optJSONArray("frames")?.optJSONObject(frameIdx)
                    frameIdx++
                    if (frameObj != null && frameObj.optDouble("alpha", 0.0) > 0.0) {
                        chunkedSprites.put(sprite)
                        if (allImages.has(imageKey)) {
                            chunkedImages.put(imageKey, allImages.get(imageKey))
                        }
                        break
                    }
                }
            } else {
                chunkedSprites.put(sprite)
                if (allImages.has(imageKey)) {
                    chunkedImages.put(imageKey, allImages.get(imageKey))
                }
            }
        }
        val spriteSizeMsg = "chunked sprite size = " + chunkedSprites.length() + " ; all sprites = " + allSprites.length()
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", spriteSizeMsg)
        }
        val imageSizeMsg = "chunked images size = " + chunkedImages.length() + " ; all images = " + allImages.length()
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", imageSizeMsg)
        }
        // On later chunks the existing entity gets the new sprite and image sets. Any image key
        // not in this chunk is also removed from its images map to free memory.
        if (videoEntity != null) {
            videoEntity!!.setSprites(chunkedSprites)
            videoEntity!!.setImages(chunkedImages)
            val removed = ArrayList<String>()
            for (entry in videoEntity!!.images.keys) {
                if (!chunkedImages.has(entry)) {
                    removed.add(entry)
                }
            }
            if (removed.isNotEmpty()) {
                val changed = videoEntity!!.images.removeAll(removed)
                val count = if (changed) {
                    removed.size
                } else {
                    0
                }
                val removeMsg = "removed " + count + " no need images"
                if (AppConfig.enabled) {
                    Log.d("SVGAVideoEntity", removeMsg)
                }
            }
        } else {
            // On the first chunk the frame size is taken from the JSON viewBox before the entity
            // is built. If the context is gone here, no entity is created.
            computeFrameSize(width.toFloat(), height.toFloat())
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", "movieEntity.params viewBoxWidth: " + width + " - viewBoxHeight: " + height)
            }
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", "mFrameWidth: " + frameWidth + " - mFrameHeight: " + frameHeight)
            }
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", "frames: " + totalFrames + " - fps:" + fps)
            }
            val ctx = contextRef.get()
            if (ctx != null) {
                videoEntity = SvgaVideoEntity(
                    ctx,
                    chunkedSprites,
                    chunkedImages,
                    cacheDir,
                    frameWidth,
                    frameHeight,
                    width,
                    height,
                    fps,
                    totalFrames
                )
            }
        }
        chunkIndex++
        val chunkEndMsg = "** extract chunk " + chunkIndex + " | end"
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", chunkEndMsg)
        }
        postChunkResult(videoEntity!!, chunkIndex, totalChunks, callback)
    }

    /**
     * Scales the viewBox by a factor chosen from total device RAM in GiB. Example: a 3 GiB device
     * uses 0.6, so 750×1334 becomes 450×800 (800.4 truncated). Above 4 GiB no factor applies, and
     * frameWidth and frameHeight keep their previous values, which are 0 at first. With no context
     * the RAM counts as 0, which selects 0.5.
     */
    fun computeFrameSize(width: Float, height: Float) {
        val activity = contextRef.get()
        var totalMemoryGb = 0.0
        if (activity != null) {
            val memInfo = ActivityManager.MemoryInfo()
            val am = activity.getSystemService("activity") as ActivityManager
            am.getMemoryInfo(memInfo)
            totalMemoryGb = memInfo.totalMem.toDouble() / (1024 * 1024 * 1024).toDouble()
        }
        val scaleFactor = when {
            totalMemoryGb < 2.0 -> 0.5f
            totalMemoryGb <= 2.5 -> 0.55f
            totalMemoryGb <= 3.0 -> 0.6f
            totalMemoryGb <= 3.5 -> 0.7f
            totalMemoryGb <= 4.0 -> 0.8f
            else -> null
        }
        if (scaleFactor != null) {
            frameWidth = (width * scaleFactor).toInt()
            frameHeight = (height * scaleFactor).toInt()
        }
    }

    /**
     * Returns [start − overlapSize clamped to 0, end] for chunkIndex and sets totalChunks and
     * lastChunkReached. Example: 100 frames, chunkSize 30, overlapSize 5. Chunk 1 gives start 30,
     * end 60 and returns [25, 60]; chunk 3 gives start 90 and end 120, which is clamped to 100, so
     * lastChunkReached is set and it returns [85, 100]. When end lands exactly on the frame count,
     * lastChunkReached stays false.
     */
    fun computeChunkRange(totalFrames: Int): Array<Int> {
        totalChunks = Math.ceil(totalFrames.toDouble() / chunkSize.toDouble()).toInt()
        val rawStart = chunkIndex * chunkSize
        val rawEnd: Int
        if (chunkingEnabled) {
            rawEnd = chunkSize + rawStart
        } else {
            rawEnd = totalFrames
        }
        var end = rawEnd
        var start = rawStart
        if (end > totalFrames) {
            lastChunkReached = true
            end = totalFrames
        } else {
            lastChunkReached = false
        }
        // Keeps the start inside the movie. With 60 frames and chunkSize 30, chunk 2 starts at 60,
        // which is moved to 59. With 0 frames the start ends up as 0.
        if (start >= totalFrames) {
            start = totalFrames - 1
        }
        if (start < 0) {
            start = 0
        }
        var overlapStart = start - overlapSize
        if (overlapStart < 0) {
            overlapStart = 0
        }
        val msg = "extract chunk from " + start + " to " + end + " but start " + overlapStart
        if (AppConfig.enabled) {
            DebugLog.logDebug("SVGALargeSizeParser", "tag", msg, "msg", "SVGALargeSizeParser", msg)
        }
        return arrayOf(overlapStart, end)
    }

    /**
     * Picks the sprites visible in the current chunk range and gathers their images. It then
     * either refreshes the existing videoEntity or, on the first chunk, builds a new entity, and
     * may set up audio before posting the result. Each sprite gets its position in the full sprite
     * list as its index, so the chunked lists can still refer to the original order.
     */
    fun processMovie(movieEntity: MovieEntity, key: String, callback: ParseCallback?) {
        if (lastChunkReached) {
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", "reached last chunk --> return")
            }
            return
        }
        val startMsg = "** extract chunk " + (chunkIndex + 1) + " | start"
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", startMsg)
        }
        val chunkedSprites = ArrayList<SpriteEntity>()
        val chunkRange = computeChunkRange(movieEntity.params.frames)
        val startFrame: Int = chunkRange[0]
        val endFrame: Int = chunkRange[1]
        for ((idx, sprite) in movieEntity.sprites.withIndex()) {
            sprite.index = idx
            val imageKey = sprite.imageKey
            if (!imageKey.endsWith(".matte")) {
                // keep the sprite when it is visible in any frame of this chunk
                var frameIdx = startFrame
                while (frameIdx < endFrame) {
                    // A missing frame counts as alpha 0, so a sprite whose frame list is shorter
                    // than the range is simply not selected by those frames.
                    val frame = sprite.frames.get(frameIdx)
                    frameIdx++
                    val alpha = frame?.alpha ?: 0f
                    if (alpha > 0f) {
                        chunkedSprites.add(sprite)
                        break
                    }
                }
            } else {
                chunkedSprites.add(sprite)
            }
        }
        val allImages = ArrayMap<String, ByteString>()
        for (sprite in chunkedSprites) {
            var imgKey = sprite.imageKey
            // A matte sprite uses the image stored under its key without the ".matte" suffix, for
            // example "face.matte" looks up "face". A key with no image entry adds nothing.
            if (imgKey.endsWith(".matte")) {
                imgKey = imgKey.substring(0, imgKey.length - 6)
            }
            val imgEntity = movieEntity.images[imgKey]
            if (imgEntity != null) {
                allImages.put(imgKey, imgEntity)
            }
        }
        var msgChunked = "chunked sprite size = " + chunkedSprites.size + " ; movieEntity.sprites = " + movieEntity.sprites.size
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", msgChunked)
        }
        msgChunked = "chunked images size = " + allImages.size + " ; movieEntity.images = " + movieEntity.images.size
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", msgChunked)
        }
        // Later chunks replace the sprites and images on the entity's current MovieEntity, then
        // re-run setMovie, prepare and refresh. Exceptions and OutOfMemoryError from setMovie and
        // prepare are only printed, so a result is still posted for the chunk.
        val existingEntity = videoEntity
        if (existingEntity != null) {
            val newSprites = ArrayList<SpriteEntity>()
            for (s in chunkedSprites) {
                newSprites.add(s)
            }
            val currentMovie = existingEntity.movieEntity
            if (currentMovie != null) {
                currentMovie.sprites = newSprites
                currentMovie.images = allImages
                try {
                    existingEntity.setMovie(currentMovie)
                    existingEntity.prepare(currentMovie)
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (oom: OutOfMemoryError) {
                    oom.printStackTrace()
                }
            }
            val refreshedMovie = existingEntity.movieEntity
            if (refreshedMovie != null) {
                existingEntity.refresh(refreshedMovie)
            }
            chunkIndex++
            val msg = "** extract chunk " + chunkIndex + " | end"
            if (AppConfig.enabled) {
                Log.i("SVGALargeSizeParser", msg)
            }
            postChunkResult(videoEntity!!, chunkIndex, totalChunks, callback)
            return
        }
        // image entries starting with an ID3 tag hold audio data
        val audioMapFinal = ArrayMap<String, ByteArray>()
        // Scans every image in the movie, not just the chunked ones, because audio entries are not
        // sprites. Entries shorter than 4 bytes are skipped before the header is read.
        val images = movieEntity.images
        if (images != null) {
            for ((key2, imgEntity2) in images) {
                val imgBytes = imgEntity2.toByteArray()
                if (imgBytes.size < 4) {
                    continue
                }
                val firstBytes = imgBytes.slice(0..3)
                if (firstBytes[0] == 73.toByte() && firstBytes[1] == 68.toByte() && firstBytes[2] == 51.toByte()) {
                    audioMapFinal.put(key2, imgBytes)
                }
            }
        }
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", "movieEntity.params viewBoxWidth: " + movieEntity.params.viewBoxWidth + " - viewBoxHeight: " + movieEntity.params.viewBoxHeight)
        }
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", "mFrameWidth: " + frameWidth + " - mFrameHeight: " + frameHeight)
        }
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", "frames: " + movieEntity.params.frames + " - fps:" + movieEntity.params.fps)
        }
        if (AppConfig.enabled) {
            Log.i("SVGALargeSizeParser", "audios: " + audioMapFinal.size)
        }
        val context = contextRef.get()
        if (context != null) {
            // The chunk's movie keeps the original version, params and audio list but only the
            // selected images and sprites, with an empty value for the last field.
            val chunkMovieEntity = MovieEntity(movieEntity.version, movieEntity.params, allImages, chunkedSprites.toList(), movieEntity.audios, ByteString.EMPTY)
            val newEntity = SvgaVideoEntity(context, chunkMovieEntity, File(key), frameWidth, frameHeight)
            this.videoEntity = newEntity
            chunkIndex++
            val finishChunk: () -> Unit = {
                val endMsg = "** extract chunk " + chunkIndex + " | end"
                if (AppConfig.enabled) {
                    DebugLog.logDebug("SVGALargeSizeParser", "tag", endMsg, "msg", "SVGALargeSizeParser", endMsg)
                }
                postChunkResult(videoEntity!!, chunkIndex, totalChunks, callback)
            }
            // When audio-like images exist and the movie lists audios, this branch sets up an
            // AudioPlayer and returns early; AudioLoadListener is left to call finishChunk later.
            // When the movie lists no audios, finishChunk runs at once through onAudiosReady.
            if (newEntity.movieEntity != null && !audioMapFinal.isEmpty()) {
                val onAudiosReady: () -> Unit = { finishChunk() }
                val movie = newEntity.movieEntity
                if (movie != null) {
                    if (!audioMapFinal.isEmpty() && !movie.audios.isNullOrEmpty()) {
                        val audios = movie.audios
                        val loadedCount = Ref.IntRef()
                        val playerContext = newEntity.contextRef?.get()
                        val audioPlayer = if (playerContext != null) {
                            // The player is capped at 12 sounds, or fewer when the movie lists
                            // fewer audios.
                            AudioPlayer(playerContext, minOf(audios.size, 12), 100000)
                        } else {
                            null
                        }
                        newEntity.audioPlayer = audioPlayer
                        if (audioPlayer != null) {
                            val listener = AudioLoadListener(loadedCount, newEntity, onAudiosReady)
                            val mainLooper = Looper.getMainLooper()
                            audioPlayer.callbackHandler = audioPlayer.CallbackHandler(mainLooper)
                            audioPlayer.loadListener = listener
                        }
                        // Keeps only entries at least 4 bytes long that carry the same three
                        // header bytes checked above, keyed by image key.
                        val audioData = HashMap<String, ByteArray>()
                        for ((imageKey, value) in audioMapFinal) {
                            if (value.size < 4) {
                                continue
                            }
                            val header = value.slice(0..3)
                            if (header[0] == 73.toByte() && header[1] == 68.toByte() && header[2] == 51.toByte()) {
                                audioData[imageKey] = value
                            }
                        }
                        // audio data is stored as mp3 files in the cache folder
                        val audioFiles = HashMap<String, File>()
                        if (audioData.size > 0) {
                            for ((audio, value) in audioData) {
                                val sb = StringBuilder()
                                if ("/" != SvgaCache.cacheDir) {
                                    val cacheDirFile = File(SvgaCache.cacheDir)
                                    if (!cacheDirFile.exists()) {
                                        cacheDirFile.mkdirs()
                                    }
                                }
                                // Each clip is written once to <cacheDir><key>.mp3 and reused when
                                // the file is already there. A key that resolves outside the cache
                                // folder is skipped, so that clip gets no file.
                                val cachedFile = File(sb.append(SvgaCache.cacheDir).append(audio).append(".mp3").toString())
                                if (!isInsideCacheDir(cachedFile)) {
                                    continue
                                }
                                val existingFile = if (cachedFile.exists()) cachedFile else null
                                val audioFile = if (existingFile == null) {
                                    cachedFile.createNewFile()
                                    FileOutputStream(cachedFile).use { it.write(value) }
                                    cachedFile
                                } else {
                                    existingFile
                                }
                                audioFiles[audio] = audioFile
                            }
                        }
                        // Builds one AudioInfo for each listed audio. Only audios with a non-zero
                        // total time and a written file are registered with the player, and they
                        // get its next sound id as playId. When the path is empty or the player
                        // already holds maxSounds sounds, playId is -1; when there is no player,
                        // it is null.
                        newEntity.audioList = audios.map { audio ->
                            val audioInfo = AudioInfo(audio)
                            if ((audio.totalTime ?: 0) != 0) {
                                val audioFile = audioFiles[audio.audioKey]
                                if (audioFile != null) {
                                    val player = newEntity.audioPlayer
                                    val playId: Int?
                                    if (player == null) {
                                        playId = null
                                    } else {
                                        val path = audioFile.absolutePath
                                        val priority = player.priority
                                        val soundId: Int
                                        if (!path.isNullOrEmpty() && player.sounds.size() != player.maxSounds) {
                                            soundId = player.nextId
                                            player.nextId = soundId + 1
                                            val sounds = player.sounds
                                            val slot = SoundSlot(soundId, priority, false)
                                            val count = sounds.count
                                            // Sound ids come from a rising counter, so a new id is
                                            // usually larger than the last stored key and takes
                                            // the append path below. Otherwise a regular put
                                            // inserts it in key order.
                                            if (count != 0 && soundId <= sounds.keys[count - 1]) {
                                                sounds.put(soundId, slot)
                                            } else {
                                                // append after the largest key, growing the arrays if full
                                                if (sounds.hasGarbage && count >= sounds.keys.size) {
                                                    sounds.gc()
                                                }
                                                val newCount = sounds.count
                                                if (newCount >= sounds.keys.size) {
                                                    sounds.resize(ArrayCapacity.idealIntArraySize(newCount + 1))
                                                }
                                                val index = sounds.count
                                                sounds.keys[index] = soundId
                                                sounds.values[index] = slot
                                                sounds.count = index + 1
                                            }
                                            // Queues the file for loading with the new sound id
                                            // and wakes the player's worker thread to process it.
                                            player.pendingLoads.add(SoundLoadRequest(soundId, 0, path))
                                            player.workHandler.post(player.loadRunnable)
                                        } else {
                                            soundId = -1
                                        }
                                        playId = soundId
                                    }
                                    audioInfo.playId = playId
                                }
                            }
                            audioInfo
                        }
                        return
                    }
                    onAudiosReady()
                }
            } else {
                finishChunk()
            }
        }
    }

    /**
     * Checks the file's canonical path against the cache folder plus a trailing separator. This
     * way a sibling folder whose name only starts with the same text, such as "svga2" next to
     * "svga", does not pass.
     */
    private fun isInsideCacheDir(file: File): Boolean {
        val base = File(SvgaCache.cacheDir).canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * Posts a ChunkResultTask with the entity, the 1-based chunk number and totalChunks to the
     * main looper, so callbacks arrive in the order chunks were posted.
     */
    fun postChunkResult(entity: SvgaVideoEntity, index: Int, total: Int, callback: ParseCallback?) {
        Handler(Looper.getMainLooper()).post(ChunkResultTask(callback, entity, index, total))
    }
}
