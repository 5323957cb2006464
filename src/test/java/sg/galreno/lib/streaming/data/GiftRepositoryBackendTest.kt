/*
 * setUp passes a GlobalEventProducer of SessionError into startBackendKoin, so the event producer
 * bound in Koin here is typed for session errors, and it binds GiftRepository as a factory. The
 * test reads the gift store to find the Rose item. Its costBean and receiveGold then serve as the
 * expected numbers in place of fixed values.
 */
package sg.galreno.lib.streaming.data

import android.app.Application
import app.di.GiftRepositoryDef
import app.result.Result
import app.result.SessionError
import app.util.media.GlobalEventProducer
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
import sg.galreno.lib.streaming.model.request.SendGiftRequestModel
import stubs.server.BackendServer
import stubs.server.gifts
import stubs.server.profile

/**
 * Sending a gift through the app's Koin gift repository against the stand-in backend: the sender's
 * coins go down by the gift's cost and the receiver's gold goes up; without enough coins it fails.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class GiftRepositoryBackendTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackendKoin(GlobalEventProducer<SessionError>()) {
            factory<GiftRepository>(definition = GiftRepositoryDef)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }


    @Test
    fun aGiftCostsTheSenderCoinsAndGivesTheReceiverGold() = runBlocking {
        // signedIn writes each token into PreferenceStorage, and the fan signs in last, so the
        // gifts below are sent by the fan.
        val host = server.signedIn("81000001", "host")
        val fan = server.signedIn("81000002", "fan")
        // The fan starts with 60 coins: if Rose costs c coins, the sender's total after sending is
        // 60 − c, and the host's gold becomes Rose's receiveGold.
        server.store.gifts.beans[fan] = 60
        val repository = GlobalContext.get().get<GiftRepository>()
        val rose = (repository.getGiftStore().last() as Result.Success).data.giftItems.first { it.giftName == "Rose" }

        val sent = (repository.sendGift(SendGiftRequestModel(rose.giftId, host)).last() as Result.Success).data
        assertEquals(60L - rose.costBean, sent.sender!!.totalBean)
        assertEquals(rose.receiveGold.toLong(), sent.receiver!!.totalGold)
        assertEquals(rose.receiveGold, server.store.profile.gold[host])

        // With only 1 coin the send fails with 1401 and the balance stays at 1, so a refused gift
        // takes nothing.
        server.store.gifts.beans[fan] = 1
        assertEquals(1401, (repository.sendGift(SendGiftRequestModel(rose.giftId, host)).last() as Result.GenericError).code)
        assertEquals(1L, server.store.gifts.beans[fan])
    }
}
