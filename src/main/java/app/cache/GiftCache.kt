package app.cache

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.regex.Pattern

/**
 * url must be set before writeToCache, otherwise the lateinit access throws. It names the written
 * file.
 */
class GiftCache(val context: Context) {

    lateinit var url: String


    // Function to generate the cache file name
    fun cacheFileName(url: String, format: CacheFormat): String {
        val pattern = Pattern.compile("\\W+")
        val matcher = pattern.matcher(url)
        val cleanUrl = matcher.replaceAll("")  // remove non-word characters
        return "ACME_GIFT_cache_${cleanUrl}$format"
    }


    // Function to check if a cached file with a specific extension exists
    fun findCachedFile(url: String): File? {
        // Check for JSON file
        val jsonFile = File(context.cacheDir, cacheFileName(url, CacheFormat.JSON))
        // Formats are checked in the order JSON, SVGA, ZIP. The first file that exists wins.
        if (jsonFile.exists()) {
            return jsonFile
        }

        // Check for SVGA file
        val svgaFile = File(context.cacheDir, cacheFileName(url, CacheFormat.SVGA))
        if (svgaFile.exists()) {
            return svgaFile
        }

        // Check for ZIP file
        val zipFile = File(context.cacheDir, cacheFileName(url, CacheFormat.ZIP))
        if (zipFile.exists()) {
            return zipFile
        }

        return null  // No cached file found
    }

    fun writeToCache(inputStream: InputStream, format: CacheFormat): File {
        // Generate the file name
        val cacheFile = File(context.cacheDir, cacheFileName(url, format))

        try {
            FileOutputStream(cacheFile).use { outputStream ->
                val buffer = ByteArray(1024)
                var byteCount: Int
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while (inputStream.read(buffer).also { byteCount = it } != -1) {
                    outputStream.write(buffer, 0, byteCount)
                }
                outputStream.flush()
            }
        } catch (e: Throwable) {
            cacheFile.delete()
            throw e
        } finally {
            // The input stream is closed even if writing fails, so callers must not reuse it.
            inputStream.close()
        }

        return cacheFile
    }

}
