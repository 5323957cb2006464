/*
 * Runs one of three background jobs, chosen by the constructor that set the kind tag and payload;
 * call() dispatches on that tag. The two writing jobs take a snapshot of a marked value under a
 * lock and clear the mark. They then serialize the snapshot as JSON into a per-session file and
 * log any failure instead of throwing. The URL job first tries to build a Lottie composition from
 * a cached file and falls back to an HTTP GET. It returns a LottieResult holding either the
 * composition or the exception.
 */
package fetch

import android.util.Log
import app.cache.CacheFormat
import app.cache.GiftCache
import app.lottie.NetworkFetcher
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import org.json.JSONObject
import util.IoUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream

/**
 * Background job that persists user data, persists key/value metadata, or loads a Lottie
 * composition from the local cache or the network, depending on how it was constructed.
 */
class BackgroundTask : Callable<Any?> {

    /**
     * Set once by the constructor: 0 writes user data, 1 writes key/values, 2 loads a URL.
     */
    private val kind: Int
    /**
     * Its runtime type must match the cast call() applies for the kind, e.g. a String for kind 2.
     */
    private val payload: Any

    constructor(userMetadata: UserMetadata) {
        kind = 0
        payload = userMetadata
    }

    constructor(keyValueMetadata: UserMetadata.KeyValueMetadata) {
        kind = 1
        payload = keyValueMetadata
    }

    constructor(url: String) {
        kind = 2
        payload = url
    }

    /**
     * Only kind 2 yields a value; the writing kinds return null, with serialization and write
     * errors logged inside them.
     */
    @Throws(Exception::class)
    override fun call(): Any? {
        when (kind) {
            0 -> writeUserData(payload as UserMetadata)
            1 -> writeKeyValues(payload as UserMetadata.KeyValueMetadata)
            2 -> return fetchUrl(payload as String)
        }
        return null
    }

    private fun writeUserData(payload: UserMetadata) {
        val localRef = payload.userDataReference
        var marked = false
        // The mark test, read and clear happen under one lock on the reference, so a marked value
        // is taken and unmarked once; the mark stays cleared even if the write below fails.
        val userData: String? = synchronized(localRef) {
            if (localRef.isMarked) {
                marked = true
                localRef.reference.also { localRef.set(it, false) }
            } else {
                null
            }
        }
        // A marked reference is written even when the user data itself is null.
        if (!marked) {
            return
        }

        val file =
            payload.fileStore.baseDir.sessionFile(payload.sessionId, "user-data")

        var fos: Writer? = null
        try {
            val json = UserDataJson(userData).toString()
            fos = BufferedWriter(OutputStreamWriter(FileOutputStream(file), FileStore.charset))
            fos.write(json)
            fos.flush()
        } catch (e: Exception) {
            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
        } finally {
            IoUtils.closeOrLog(fos, "Failed to close user metadata file.")
        }
    }

    private fun writeKeyValues(payload: UserMetadata.KeyValueMetadata) {
        payload.pending.set(null)

        val localRef = payload.map
        // This locks the payload itself, not the map reference; toMap() copies the map so later
        // edits don't change what is written, and the inner return leaves writeKeyValues when
        // nothing is marked.
        val keysAndValues: Map<String, String>? = synchronized(payload) {
            if (localRef.isMarked) {
                localRef.reference.toMap().also { localRef.set(localRef.reference, false) }
            } else {
                return
            }
        }
        if (keysAndValues == null) {
            return
        }

        val metaData = payload.owner
        // internalKeys picks between the "internal-keys" and "keys" files of the owner's session.
        val keyFile: File = if (payload.internalKeys) {
            metaData.fileStore
                .baseDir
                .sessionFile(metaData.sessionId, "internal-keys")
        } else {
            metaData.fileStore.baseDir.sessionFile(metaData.sessionId, "keys")
        }

        var fos: Writer? = null
        try {
            val serialized = JSONObject(keysAndValues).toString()
            fos = BufferedWriter(OutputStreamWriter(FileOutputStream(keyFile), FileStore.charset))
            fos.write(serialized)
            fos.flush()
        } catch (e: Exception) {
            Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e)
            // After logging, the failed key file is passed to FileStore.delete.
            FileStore.delete(keyFile)
        } finally {
            IoUtils.closeOrLog(fos, "Failed to close key/value metadata file.")
        }
    }

    private fun fetchUrl(url: String): LottieResult<LottieComposition> {
        val cacheKey = "url_$url"
        // NetworkFetcher.cache must be set, or !! throws NullPointerException; the url is stored
        // on it before the lookup.
        NetworkFetcher.cache!!.url = url
        val cache: GiftCache? = NetworkFetcher.cache

        var cacheResult: LottieResult<LottieComposition>? = null
        // The format comes from the path suffix: ".zip" gives ZIP, ".svga" gives SVGA and anything
        // else gives JSON. A file that can't be opened yields null, so the code falls through to
        // the network.
        val cached = cache?.findCachedFile(url)?.let { file ->
            try {
                val inputStream = FileInputStream(file)
                when {
                    file.absolutePath.endsWith(".zip") ->
                        CacheFormat.ZIP to inputStream
                    file.absolutePath.endsWith(".svga") ->
                        CacheFormat.SVGA to inputStream
                    else ->
                        CacheFormat.JSON to inputStream
                }
            } catch (e: FileNotFoundException) {
                null
            }
        }
        if (cached != null) {
            val (cacheFormat, inputStream) = cached
            // Only a format whose extension is ".zip" is read as a zip stream; every other format
            // goes to the JSON parser.
            cacheResult = if (cacheFormat?.extension == ".zip") {
                LottieCompositionFactory.fromZipStreamSync(ZipInputStream(inputStream), url)
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, url)
            }
        }

        // A cache miss or a failed parse leaves no value, which sends control to the network
        // fetch.
        val composition = cacheResult?.value
        if (composition != null) {
            return LottieResult(composition)
        }

        var result: LottieResult<LottieComposition>
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        try {
            connection.connect()
            // A non-null error stream or any status other than 200 counts as failure; a 404, for
            // example, yields an IllegalArgumentException carrying 404 and the error body.
            result = if (connection.errorStream != null || connection.responseCode != 200) {
                val error = NetworkFetcher.readErrorStream(connection)
                LottieResult(
                    IllegalArgumentException(
                        "Unable to fetch $url. Failed with ${connection.responseCode}\n$error",
                    ),
                )
            } else {
                NetworkFetcher.fetchLottieResult(connection, cacheKey)
            }
        } catch (e: Exception) {
            // Exceptions are returned inside the result rather than thrown, and finally always
            // disconnects.
            result = LottieResult(e)
        } finally {
            connection.disconnect()
        }
        return result
    }
}
