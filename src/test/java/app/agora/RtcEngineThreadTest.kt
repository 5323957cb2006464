package app.agora

import android.app.Application
import app.config3.BeliveConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The host's RTC worker thread: calls from other threads are posted to it and run there. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class RtcEngineThreadTest {
    private fun waitFor(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < until) Thread.sleep(10)
    }

    @Test
    fun joinsAndLeavesTheChannelOnItsOwnThread() {
        BeliveConfig.sharedInstance = BeliveConfig().apply { agoraAppId = "local-app" }
        val worker = RtcEngineThread(RuntimeEnvironment.getApplication(), 7)
        worker.start()
        waitFor { worker.isRunning }

        worker.joinChannel2("room-1", 7)
        waitFor { worker.engineConfig.channelName != null }
        assertEquals("room-1", worker.engine!!.channel)
        assertEquals("room-1", worker.engineConfig.channelName)

        worker.leaveChannel2()
        waitFor { worker.engineConfig.channelName == null }
        assertNull(worker.engine!!.channel)
        worker.handler!!.sendEmptyMessage(4112)
        waitFor { !worker.isRunning }
        assertEquals(false, worker.isRunning)
    }
}
