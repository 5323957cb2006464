/*
 * Carries one memory reading with its username, slug and time, and device defaults to Android.
 */
package sg.galreno.lib.streaming.model

data class MemoryLogModel(
    val username: String, val slug: String, val totalMemory: Float, val usedMemory: Float, val time: String,
    val device: String = "Android", val version: String = ""
)
