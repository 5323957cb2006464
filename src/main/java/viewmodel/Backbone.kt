package viewmodel

import java.util.concurrent.ConcurrentHashMap

/**
 * Values the app shares by key, such as the stream's app id (NotificationEventBridge.TAG_APP_ID_STREAM).
 */
object Backbone {
    /** One stored value; data is null when nothing was stored under the key. */
    class Entry(val data: Any?)

    private val values = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun local(key: String): Entry = Entry(values[key])
}
