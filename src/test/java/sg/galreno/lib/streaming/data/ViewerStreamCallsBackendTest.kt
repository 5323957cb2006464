/*
 * Runs a viewer's stream-screen calls and one host call against a fresh server for each test
 * instance. The host opens a stream over HTTP, a viewer signs in with its own session, and the
 * same stream is read back from both list calls. Joining, announcing and poking back are then
 * checked as the viewer, and the announcement again as the host. signIn stores a token before each
 * repository is taken from Koin.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.StreamRepositoryDef
import app.result.Result
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.StreamServiceType
import sg.galreno.lib.streaming.model.request.GetListStreamRequestModel
import stubs.server.BackendServer

/**
 * The stream screen's calls through the app's StreamRepository definition: the live list, joining,
 * the host's announcement, a poke back paid in coins, and the IVS bitrate that nothing measures here.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ViewerStreamCallsBackendTest {
    private val server: BackendServer = startBackendKoin { factory<StreamRepository>(definition = StreamRepositoryDef) }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun signIn(token: String): StreamRepository {
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
        return GlobalContext.get().get()
    }

    @Test
    fun aViewerJoinsAndOnlyTheHostAnnounces() = runBlocking {
        val host = server.account("81000041", "hal")
        val hostToken = server.store.openSession(host)
        val http = URL(server.baseUrl + "stream/create").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer $hostToken")
        http.outputStream.use { it.write("""{"title":"late show"}""".toByteArray()) }
        // The slug comes from data.slug in the create reply and identifies the stream in every
        // later call.
        val slug = JsonParser.parseString(http.inputStream.bufferedReader().readText()).asJsonObject["data"].asJsonObject["slug"].asString

        val viewer = signIn(server.store.openSession(server.account("81000042", "vic")))
        val live = (viewer.getListStream(GetListStreamRequestModel(slug)).last() as Result.Success).data
        assertEquals(listOf(slug), live.map { it.slug })
        // The other list overload, called with 0, true and null, also returns only this one live
        // stream.
        assertEquals(listOf(slug), (viewer.getListStream(0, true, null).last() as Result.Success).data.map { it.slug })
        // Nothing is asserted beyond the cast: the join must end in Success, or the cast throws.
        viewer.joinStream("key", slug, StreamServiceType.IVS, false).last() as Result.Success
        // The viewer is not the host, so the announcement is refused with 1303.
        assertEquals(1303, (viewer.sendAnnouncement(slug).last() as Result.GenericError).code)
        // The poke back uses the host's user id and the listed stream's id, and is refused with
        // 1401.
        assertEquals(1401, (viewer.pokeBack(1, host.userId, live[0].id, false, 10).last() as Result.GenericError).code)
        // getIvsBitrate returns its value directly rather than as a Flow, and here it gives null.
        assertNull(viewer.getIvsBitrate("channel", "arn"))

        assertEquals(true, (signIn(hostToken).sendAnnouncement(slug).last() as Result.Success).data)
    }
}
