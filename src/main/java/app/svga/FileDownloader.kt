package app.svga

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL

/** Fetches a movie file whole, so parsing never waits on the network. */
class FileDownloader {
    fun download(url: URL): InputStream {
        val connection = url.openConnection()
        connection.connectTimeout = 20_000
        connection.readTimeout = 20_000
        return ByteArrayInputStream(connection.getInputStream().use { it.readBytes() })
    }
}
