/*
 * Replaces the shared Logger2.writer with a subclass that records each level and message, and
 * checks level filtering and argument formatting across Logger2's entry points. The saved writer
 * is put back after each test.
 */
package app.logging3

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class Logger2Test {
    private val written = mutableListOf<Pair<LogLevel, String>>()
    private val saved = Logger2.writer

    /**
     * Only write is overridden, so the level check and the formatting in Logger2 run before
     * anything is recorded.
     */
    private fun recordingAt(level: LogLevel) = object : Logger2(level) {
        override fun write(msgLevel: LogLevel, msg: String) {
            written += msgLevel to msg
        }
    }

    @After
    fun restore() {
        Logger2.writer = saved
    }

    @Test
    fun theAppLoggerDropsMessagesBelowItsLevelWhateverNameCallsIt() {
        Logger2.writer = recordingAt(LogLevel.INFO)
        Logger2.log("dropped %d", 1)
        Logger2.tree.debug("dropped too")
        Logger2.info("kept")
        Logger2.instance.log("dropped as well")
        Logger2.logError(IllegalStateException("boom"))
        assertEquals(listOf(LogLevel.INFO, LogLevel.ERROR), written.map { it.first })
        assertEquals("kept", written[0].second)
    }

    @Test
    fun argsAreFormattedIntoTheMessage() {
        Logger2.writer = recordingAt(LogLevel.DEBUG)
        Logger2.log("marginX %d , marginY %d", 3, 4)
        // With no args the format is left alone, so the %d stays as typed.
        Logger2.d("no args %d")
        assertEquals(listOf("marginX 3 , marginY 4", "no args %d"), written.map { it.second })
    }
}
