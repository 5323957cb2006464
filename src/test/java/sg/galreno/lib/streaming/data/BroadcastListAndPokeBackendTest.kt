/*
 * Each test builds its own Koin graph: JUnit makes a new instance for every test method, so the
 * server property runs startBackendKoin once per test, and tearDown stops Koin before the next
 * instance starts it again. Accounts are made directly on the BackendServer's store, while the
 * app-side calls go through repositories fetched from GlobalContext. Which user a call acts as is
 * set only by the access token that signIn writes into the shared PreferenceStorage. Switching
 * users between calls therefore needs no new repository.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.StreamRepositoryDef
import app.di.definitions.AppLayerRepositorySingleton
import app.result.Result
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.model.BralaVexRequest
import sg.galreno.lib.streaming.model.BroadcastDeleteRequest
import sg.galreno.lib.streaming.model.request.BasePagingRequestModel
import stubs.server.BackendServer

/**
 * The broadcast screens' list of the user's broadcast lists, and the poke dialog's gifts, through
 * the app's repository definitions against the stand-in backend.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BroadcastListAndPokeBackendTest {
    /**
     * AppLayerRepository is a single, so one instance serves the whole test; StreamRepository is a
     * factory, so each get builds a new one.
     */
    private val server: BackendServer = startBackendKoin {
        single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
        factory<StreamRepository>(definition = StreamRepositoryDef)
    }

    @After
    fun tearDown() {
        // Koin must be stopped here because startKoin refuses to run while a Koin context is
        // already started, and the next test's instance starts one.
        stopKoin()
        server.stop()
    }

    private fun signIn(token: String) {
        GlobalContext.get().get<PreferenceStorage>().accessToken = token
    }

    @Test
    fun theUserSeesOnlyTheirOwnBroadcastListsUntilDeleted() = runBlocking {
        val amy = server.account("81000061", "amy")
        val bob = server.account("81000062", "bob")
        // bob is in amy's followers, which lets him be a member of the list she creates below.
        amy.followers.add(bob.userId)
        signIn(server.store.openSession(amy))
        val repo = GlobalContext.get().get<AppLayerRepository>()
        // The cast throws ClassCastException if creation returns an error instead of a Success,
        // which fails the test at this line.
        repo.createBroadcast(BralaVexRequest("fans", listOf(bob.userId), false, 0)).last() as Result.Success
        val lists = (repo.getBroadcasts(BasePagingRequestModel()).last() as Result.Success).data.result.orEmpty()
        assertEquals(listOf("fans" to 1), lists.map { it.broadcastListName to it.totalMember })

        signIn(server.store.openSession(bob))
        // bob, signed in with his own token, sees none of amy's lists, because a broadcast list
        // belongs only to the user who created it.
        assertEquals(0, (repo.getBroadcasts(BasePagingRequestModel()).last() as Result.Success).data.result.orEmpty().size)
        signIn(server.store.openSession(amy))
        repo.deleteBroadcast(BroadcastDeleteRequest(false, lists.map { it.id })).last()
        assertEquals(0, (repo.getBroadcasts(BasePagingRequestModel()).last() as Result.Success).data.result.orEmpty().size)
    }

    @Test
    fun pokeGiftsComeWithWhetherTheViewerFollowsThePokedUser() = runBlocking {
        val hal = server.account("81000063", "hal")
        val vic = server.account("81000064", "vic")
        // vic is in hal's followers, which is what makes isFollowing true when vic asks for hal's
        // poke gifts.
        hal.followers.add(vic.userId)
        signIn(server.store.openSession(vic))
        val repo = GlobalContext.get().get<StreamRepository>()
        val pokes = (repo.getPokeGifts("show", hal.userId).last() as Result.Success).data
        assertEquals(listOf("Rose", "Heart", "Rocket"), pokes.gifts.map { it.giftName })
        assertEquals(true, pokes.userDetail.isFollowing)
        // The test expects user id 999 to give a GenericError with code 404 rather than a Success.
        assertEquals(404, (repo.getPokeGifts("show", 999).last() as Result.GenericError).code)
    }
}
