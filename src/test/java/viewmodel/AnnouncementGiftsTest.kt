/*
 * Wires a backend Koin graph with a hand-made announcement producer and a do-nothing chat
 * controller, then takes the StreamViewModel that the app's factory builds from it. The test sends
 * three events through the main looper, changing the handler and cancelling the collection between
 * them. Each send drains the looper, so every delivery is settled before the next step changes
 * anything.
 */
package viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.chat3.ChatController
import app.chat3.DataListener
import app.di.AnnouncementViewModelFactory
import app.util.media.GlobalEventProducer
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.startBackendKoin

/**
 * The viewer's announcement feed as BeLiveSwipeableViewerActivity starts it: the stream view model
 * made by the app's factory collects the announcement events in its own scope and hands each to the
 * page's handler while one is set and until the collection is cancelled.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AnnouncementGiftsTest {
    private val announcements = GlobalEventProducer<Any>()
    /**
     * A proxy whose handler answers null to every ChatController call, so the graph holds a
     * controller with no chat behind it; a call to a method that returns a primitive would throw
     * NullPointerException.
     */
    private val chat = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatController::class.java)) { _, _, _ -> null } as ChatController
    private val server = startBackendKoin {
        single<LiveData<*>>(named("singleAnnouncementEventConsumer")) { announcements }
        single { chat }
        factory(definition = AnnouncementViewModelFactory)
    }

    @After
    fun tearDown() {
        // Clears the global Koin context that the test reads the view model from, so the next test
        // can start a fresh graph.
        stopKoin()
        server.stop()
    }

    @Test
    fun announcementsReachTheHandlerWhileTheCollectionRuns() {
        val vm = GlobalContext.get().get<StreamViewModel>()
        val received = mutableListOf<Any>()
        val handler = object : DataListener {
            override fun dispatchData(data: Any) {
                received += data
            }
        }
        vm.eventHandler = handler
        // The job is kept so that the collection can be cancelled while a handler is still set.
        val job = vm.viewModelScope.launch { vm.collectAnnouncementGifts() }

        send("gift")
        vm.eventHandler = null
        send("while no page listens")
        vm.eventHandler = handler
        job.cancel()
        send("after leaving")

        // Only "gift" arrives: the second event finds no handler, and the third comes after the
        // cancel even though the handler had been set again.
        assertEquals(listOf<Any>("gift"), received)
    }

    private fun send(event: Any) {
        announcements.emit(event)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
