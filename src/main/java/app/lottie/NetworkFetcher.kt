/*
 * Turns an HTTP response into a Lottie composition. It picks ZIP or JSON from the content type,
 * copies the body into GiftCache, parses the cached file synchronously and then renames that file
 * to drop ".temp". The cache field must be set before fetchLottieResult is called, because every
 * use of it goes through !!. readErrorStream collects an error body as text.
 */
package app.lottie

import app.cache.CacheFormat
import app.cache.GiftCache
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.zip.ZipInputStream

object NetworkFetcher {
  var cache: GiftCache? = null

  @Throws(IOException::class)
  fun fetchLottieResult(connection: HttpURLConnection, cacheKey: String?): LottieResult<LottieComposition> {
    // A missing content type counts as JSON. Only the two exact zip strings choose ZIP, so a value
    // such as "application/zip; charset=x" is parsed as JSON.
    val contentType: String = connection.contentType ?: "application/json"
    val fileExtension: CacheFormat
    val result: LottieResult<LottieComposition>
    val fileName: String
    if (contentType.equals("application/x-zip-compressed") ||
      contentType.equals("application/zip")
    ) {
      fileExtension = CacheFormat.ZIP
      val input: InputStream = connection.inputStream
      val file: File = cache!!.writeToCache(input, fileExtension)
      result = LottieCompositionFactory.fromZipStreamSync(
        ZipInputStream(FileInputStream(file)),
        cacheKey
      )
    } else {
      fileExtension = CacheFormat.JSON
      val input: InputStream = connection.inputStream
      val file: File = cache!!.writeToCache(input, fileExtension)
      result = LottieCompositionFactory.fromJsonInputStreamSync(
        FileInputStream(File(file.absolutePath)),
        cacheKey
      )
    }
    // drop the ".temp" suffix from the cached file once it has been parsed
    val url = cache!!.url
    fileName = cache!!.cacheFileName(url, fileExtension)
    val file = File(cache!!.context.cacheDir, fileName)
    val absolutePath: String = file.absolutePath
    // Removes every ".temp" anywhere in the absolute path, not only a trailing one.
    val newPath = absolutePath.replace(".temp", "")
    file.renameTo(File(newPath))
    return result
  }

  @Throws(IOException::class)
  fun readErrorStream(connection: HttpURLConnection): String {
    val reader = BufferedReader(InputStreamReader(connection.errorStream))
    val result = StringBuilder()
    try {
      var line: String? = reader.readLine()
      while (line != null) {
        result.append(line).append('\n')
        line = reader.readLine()
      }
    } finally {
      // Closes the reader even if reading fails. A failure while closing is swallowed so it cannot
      // hide the result or the first exception.
      try {
        reader.close()
      } catch (e: Exception) {
        // ignore close error
      }
    }
    return result.toString()
  }
}
