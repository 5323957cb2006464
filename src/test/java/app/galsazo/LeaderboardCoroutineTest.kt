/*
 * Pages the leaderboard through ObvoMexDialogViewModel.leaderboard against a BackendServer bound
 * in Koin with an AppLayerRepository single. The test registers three users through the store's
 * OTP flow, records one gift per user to a fixed receiver, and signs in as the first user. It then
 * calls leaderboard twice, reading each page from mutableResult after idling the main looper. The
 * view model is given a ChatController proxy, so no chat is needed.
 */
package app.galsazo

import android.app.Application
import app.chat3.ChatController
import app.di.definitions.AppLayerRepositorySingleton
import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import stubs.server.BackendServer
import stubs.server.Gifted
import stubs.server.gave
import java.lang.reflect.Proxy
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.LeaderBoardRankingModel
import sg.galreno.lib.streaming.data.startBackendKoin

/**
 * The leaderboard job's paging through ObvoMexDialogViewModel.leaderboard against the stand-in
 * backend: the gifters ranked by the gold they sent, a refresh starts at the first page and is
 * flagged as such, the next call continues from the stored cursor.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class LeaderboardCoroutineTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // This setup also passes a GlobalEventProducer of SessionError into startBackendKoin.
        server = startBackendKoin(GlobalEventProducer<SessionError>()) {
            single<AppLayerRepository>(definition = AppLayerRepositorySingleton)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theRankingIsPagedByGoldFromTheStoredCursor() = runBlocking {
        // Each registration needs the token from requestOtp and the SMS code the store last sent
        // to that number.
        val ids = (1..3).map {
            val otp = server.store.requestOtp("8100000$it")
            server.store.register(mapOf("beliveId" to "8100000$it", "phoneCountryPrefix" to "65", "userName" to "user$it",
                "password" to "secret1", "otpToken" to otp, "otp" to server.store.lastSmsCode("8100000$it")!!)).userId
        }
        // Each sends a host a gift of 10 times their number in gold; the board ranks the gifters.
        ids.forEachIndexed { i, id -> server.store.gave(Gifted(id, HOST, 10, 10 * (i + 1))) }
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(server.store.accounts[ids[0]]!!)
        // Every call on the proxy returns null; a ChatController method returning a primitive
        // would throw NullPointerException when unboxed.
        val chat = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatController::class.java)) { _, _, _ -> null } as ChatController
        val vm = ObvoMexDialogViewModel(GlobalContext.get().get(), chat)

        // true asks for a refresh from the first page.
        vm.leaderboard(true, 0, 0)
        val first = page(vm)
        assertTrue(first.isRefreshed)
        assertEquals(listOf("user3", "user2", "user1"), first.result!!.map { it.userName })
        // user3 sent 10 × 3 = 30 gold, so it ranks first.
        assertEquals(30, first.result!![0].totalGold)
        // After three rows the stored cursor is 3.
        assertEquals(3, vm.nextId)

        vm.leaderboard(false, 0, 0)
        val next = page(vm)
        assertFalse(next.isRefreshed)
        // Continuing from cursor 3 gives an empty page that is not flagged as refreshed.
        assertTrue(next.result!!.isEmpty())
    }

    private companion object {
        /**
         * The id only receives the gifts; no account is registered for it.
         */
        const val HOST = 900
    }

    private fun page(vm: ObvoMexDialogViewModel): BaseDataPagingResponseModel<LeaderBoardRankingModel> {
        // A single idle pass is taken to have published the page; if not, the cast to Success
        // fails.
        shadowOf(Looper.getMainLooper()).idle()
        return (vm.mutableResult.value as Result.Success).data
    }
}
