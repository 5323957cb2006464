/*
 * Serialises a memory snapshot for a screen and content code to JSON with the application's Gson
 * and posts it as a low-memory tracking event.
 */
package app.tracking

import app.util.ContextUtils
import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.model.MemoryLogModel

suspend inline fun StreamingApplication.sendMemoryTracking(
    contentCode: String,
    onScreen: String,
    availMemory: Float,
    totalMemory: Float
) {
    // Used memory is total minus available: total 4.0 and available 1.5 give 2.5.
    val memoryData = MemoryLogModel(
        contentCode,
        onScreen,
        totalMemory,
        totalMemory - availMemory,
        ContextUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
        version = getAppVersion()
    )
    val payload = StreamingApplication.getGson(this).toJson(memoryData)
    StreamingApplication.postTracking(this, "Tracking Low Memory", payload)
}
