package app.beauty2

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * A beauty effect's archive is fetched over HTTP: progress while the body arrives, then ApplyAction
 * with the file written, or ResetAction with the file left alone when the server refuses.
 */
class DownloadFileTest {
    private val body = ByteArray(3000) { (it % 251).toByte() }
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/effect.zip") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/missing.zip") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun writesTheArchiveAndEndsWithApply() = runBlocking {
        val file = File.createTempFile("effect", ".zip")
        val actions = downloadFile(url("/effect.zip"), file).toList()

        assertEquals(BeautyAction.ApplyAction, actions.last())
        val progress = actions.filterIsInstance<BeautyAction.ProgressAction>().map { it.progress }
        assertEquals(100, progress.last())
        assertEquals(progress.sorted(), progress)
        assertArrayEquals(body, file.readBytes())
    }

    @Test
    fun refusedDownloadResetsAndLeavesTheFile() = runBlocking {
        val file = File.createTempFile("effect", ".zip").apply { writeText("old") }
        val actions = downloadFile(url("/missing.zip"), file).toList()

        assertEquals(listOf(BeautyAction.ResetAction), actions)
        assertEquals("old", file.readText())
    }
}
