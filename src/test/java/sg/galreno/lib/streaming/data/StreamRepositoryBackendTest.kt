/*
 * Tests StreamRepository's in-stream calls with two sessions on one backend server. setUp opens a
 * host session and a viewer session and starts a stream over HTTP, keeping its slug for every
 * call. signIn stores whichever token a step needs before getting a fresh repository from Koin, so
 * one test can act first as the viewer and then as the host. Each call's Flow is read with last()
 * and cast to the result the step expects.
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer
import stubs.server.BackendStore

/**
 * The in-stream calls of the viewer jobs (likes, reports, the host's kick and mute), made by the
 * app's own StreamRepository definition over BeLiveSDKApi against the stand-in backend.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class StreamRepositoryBackendTest {
    private lateinit var server: BackendServer
    private lateinit var hostToken: String
    private lateinit var viewerToken: String
    /**
     * Kept as the account itself, not just its token, because the kick and mute calls need its
     * userId.
     */
    private var viewer: BackendStore.Account? = null
    private lateinit var slug: String

    @Before
    fun setUp() {
        // factory builds a new StreamRepository on every get, so each signIn's repository is built
        // after its token is stored.
        server = startBackendKoin {
            factory<StreamRepository>(definition = StreamRepositoryDef)
        }
        hostToken = server.store.openSession(server.account("81000001", "host"))
        viewer = server.account("81000002", "amy")
        viewerToken = server.store.openSession(viewer!!)
        // The stream is created as the host, so the host owns the slug that both tests use.
        slug = goLive(hostToken)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** The host's broadcast side is not in this part: its stream is opened on the stand-in directly. */
    private fun goLive(token: String): String {
        val http = URL(server.baseUrl + "stream/create").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer $token")
        http.outputStream.use { it.write("""{"title":"evening"}""".toByteArray()) }
        // A failing status makes inputStream throw, so setUp fails here rather than inside a test.
        val body = http.inputStream.bufferedReader().readText()
        return JsonParser.parseString(body).asJsonObject["data"].asJsonObject["slug"].asString
    }

    private fun signIn(token: String): StreamRepository {
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
        return GlobalContext.get().get()
    }

    @Test
    fun aViewerLikesAStreamAndReportsItOnce() = runBlocking {
        val repo = signIn(viewerToken)
        // The first like's result is dropped; only the count after the second like is checked.
        repo.pushViewerLike(slug).last()
        val likes = repo.pushViewerLike(slug).last() as Result.Success
        // Likes from the same viewer add up per call: two likes give a likeCount of 2.
        assertEquals(2, likes.data.likeCount)

        assertEquals(true, (repo.reportStream(slug, "spam").last() as Result.Success).data)
        // A second report of the same stream by the same viewer is refused with code 1311.
        assertEquals(1311, (repo.reportStream(slug, "spam").last() as Result.GenericError).code)
    }

    @Test
    fun onlyTheHostKicksAndMutesAndTheStatusChecksFollow() = runBlocking {
        val viewerId = viewer!!.userId
        val asViewer = signIn(viewerToken)
        // The viewer tries to kick itself, and a non-host is refused with 1303.
        assertEquals(1303, (asViewer.kickUser(viewerId, slug).last() as Result.GenericError).code)
        // The refused kick left nothing behind, so the kick status is false.
        assertEquals(false, (asViewer.checkKickStatus(viewerId, slug).last() as Result.Success).data)

        val asHost = signIn(hostToken)
        assertEquals(true, (asHost.kickUser(viewerId, slug).last() as Result.Success).data)
        assertEquals(true, (asHost.muteUser(viewerId, slug).last() as Result.Success).data)
        // The status checks read back what the host's kick and mute set, and both are true.
        assertEquals(true, (asHost.checkKickStatus(viewerId, slug).last() as Result.Success).data)
        assertEquals(true, (asHost.checkMuteStatus(viewerId, slug).last() as Result.Success).data)
    }
}
