/*
 * setUp opens sessions for amy and bob, keeping their tokens and bob's user id; tests pick a user
 * with signIn, which writes the token and returns a new StreamRepository from its factory
 * definition. Streams are created with a raw POST through create before any repository call,
 * because beginStream, PK requests and the opponent list all work on the slugs it returns. The PK
 * test needs both hosts to have a stream, and the invitation fails until bob has created his. The
 * IVS test creates its stream through IvsChannelRepository instead and follows its status from 0
 * to 1 to 2 before deleting it.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.IvsChannelRepositoryDef
import app.di.StreamRepositoryDef
import app.result.Result
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.last
import sg.galreno.lib.streaming.customview.prelive.StreamingMode
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.model.request.CreateStreamRequestModel
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import sg.galreno.lib.streaming.model.request.KeepPkRequest
import sg.galreno.lib.streaming.model.request.ListOpponentPkRequest
import sg.galreno.lib.streaming.model.request.PkRequestModel
import sg.galreno.lib.streaming.model.request.UpdatePkStateRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.service.BeLiveSDKApi
import stubs.server.BackendServer

/**
 * The host's jobs as the app's StreamRepository definition makes them over BeLiveSDKApi against the
 * stand-in backend: go live and end with the totals (16), stream from OBS through an IVS channel (18), a PK battle from invitation to leaving (20)
 * and the list of running battles (21).
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class HostStreamBackendTest {
    private lateinit var server: BackendServer
    /**
     * amy and bob hold session tokens, not account objects.
     */
    private lateinit var amy: String
    private lateinit var bob: String
    /**
     * bob's user id is kept because PK requests name the opponent by it.
     */
    private var bobId = 0

    @Before
    fun setUp() {
        server = startBackendKoin {
            factory<StreamRepository>(definition = StreamRepositoryDef)
            factory<IvsChannelRepository>(definition = IvsChannelRepositoryDef)
        }
        amy = server.store.openSession(server.account("81000011", "amy"))
        val b = server.account("81000012", "bob")
        bobId = b.userId
        bob = server.store.openSession(b)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** The stream is created as the pre-live screen's CreateStreamJob asks for it (that job is not in the build yet). */
    private fun create(token: String): String {
        // The request is built by hand: a POST with a JSON body and the token sent as a Bearer
        // header.
        val http = URL(server.baseUrl + "stream/create").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer $token")
        http.outputStream.use { it.write("""{"title":"evening"}""".toByteArray()) }
        // Reading inputStream throws on an HTTP error status, so a failed creation stops the test
        // here.
        val body = http.inputStream.bufferedReader().readText()
        // The slug is taken from data.slug of the response; if either field is absent this line
        // throws.
        return JsonParser.parseString(body).asJsonObject["data"].asJsonObject["slug"].asString
    }

    private fun signIn(token: String): StreamRepository {
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
        return GlobalContext.get().get()
    }

    @Test
    fun aHostGoesLiveAndEndsWithTheTotals() = runBlocking {
        // amy creates and starts her own stream; one like is pushed before it ends, so the end
        // totals show likeCount 1.
        val slug = create(amy)
        val repo = signIn(amy)
        assertEquals(true, (repo.beginStream(slug).last() as Result.Success).data)
        repo.pushViewerLike(slug).last()
        val ended = (repo.endStream(slug).last() as Result.Success).data
        assertEquals(1, ended.likeCount)
        // After ending, the statistic status reads 2, and a PK request from the ended stream is
        // refused with 1302.
        assertEquals(2, (repo.fetchStreamStatistic(slug).last() as Result.Success).data.status)
        assertEquals(1302, (repo.callApiPkRequest(PkRequestModel(slug, bobId)).last() as Result.GenericError).code)
    }

    @Test
    fun twoHostsBattleFromInvitationToLeaving() = runBlocking {
        val amySlug = create(amy)
        val asAmy = signIn(amy)
        // bob has no stream yet, so amy's invitation fails with 1330.
        assertEquals(1330, (asAmy.callApiPkRequest(PkRequestModel(amySlug, bobId)).last() as Result.GenericError).code)
        val bobSlug = create(bob)
        val opponents = (asAmy.getOpponentPkList(ListOpponentPkRequest(page = 0)).last() as Result.Success).data.result!!
        // Once bob has created his stream, it is the only opponent listed.
        assertEquals(listOf(bobSlug), opponents.map { it.slug })
        assertEquals(true, (asAmy.callApiPkRequest(PkRequestModel(amySlug, bobId)).last() as Result.Success).data)

        val asBob = signIn(bob)
        // bob accepting with a challenger slug that is not amy's is refused with 1333; naming
        // amySlug succeeds.
        assertEquals(1333, (asBob.callApiPkAccepted(bobSlug, "other").last() as Result.GenericError).code)
        assertEquals(true, (asBob.callApiPkAccepted(bobSlug, amySlug).last() as Result.Success).data)
        // keepPkAlive and updatePkState with 3 are sent as bob; state 3 shows up below as status
        // Punish and state Punishing.
        assertEquals(true, (asBob.keepPkAlive(KeepPkRequest(bobId, bobSlug, 0, amySlug)).last() as Result.Success).data)
        assertEquals(true, (asBob.updatePkState(UpdatePkStateRequest(bobSlug, 3)).last() as Result.Success).data)
        // The running list holds this single battle, with amy's stream as challenger and isEnd
        // true.
        val running = (asBob.getPkStreams(BasePagingRequestModel()).last() as Result.Success).data
        val battle = running.result!!.single()
        assertEquals(amySlug, battle.challenger.slug)
        assertEquals(PkStreamInfo.StreamPKStatus.Punish, battle.pkStreamStatus)
        assertEquals(PkStreamInfo.StreamPkState.Punishing, battle.pkStreamState)
        assertTrue(running.isEnd)

        // amy leaving ends the battle: it drops out of the running list, and bob leaving
        // afterwards gets 1334.
        assertEquals(true, (signIn(amy).callApiLeavePk(amySlug).last() as Result.Success).data)
        assertEquals(0, (asBob.getPkStreams(BasePagingRequestModel()).last() as Result.Success).data.result!!.size)
        assertEquals(1334, (signIn(bob).callApiLeavePk(bobSlug).last() as Result.GenericError).code)
    }

    @Test
    fun anObsStreamGoesThroughItsIvsChannel() = runBlocking {
        // Only the stored token matters here; the returned StreamRepository is not kept.
        signIn(amy)
        val ivs = GlobalContext.get().get<IvsChannelRepository>()
        // Every request is an OBS stream in ADVANCE mode, and only the title varies.
        fun request(title: String) = CreateStreamRequestModel(streamTitle = title, streamMode = StreamingMode.ADVANCE,
            shouldShowLikeCount = true, shouldShowViewCount = true, isJoinClub = false, isObs = true)
        // A blank title is refused with 1340, and no channel is returned.
        assertEquals(1340, (ivs.createIvsChannel(request(" ")).last() as Result.GenericError).code)
        val slug = (ivs.createIvsChannel(request("obs night")).last() as Result.Success).data.slug!!
        val created = (ivs.getChannelDetail(slug).last() as Result.Success).data
        // The channel's stream key is sk- followed by its slug, and a new channel has status 0.
        assertEquals("sk-$slug", created.streamKey)
        assertEquals(0, created.streamStatus)

        // beginStreamIvs lives on StreamRepository, so a new one is fetched. The channel's status
        // then reads 1, stopping returns 2 and deleting reports true.
        assertEquals(true, (signIn(amy).beginStreamIvs(slug).last() as Result.Success).data)
        assertEquals(1, (ivs.getChannelDetail(slug).last() as Result.Success).data.streamStatus)
        assertEquals(2, (ivs.stopChannel(slug).last() as Result.Success).data.stream_status)
        assertEquals(true, (ivs.deleteChannel(slug).last() as Result.Success).data.deleted)
    }
}
