/*
 * Caches each class's Java name in a concurrent map, computing it on first lookup.
 */
package app.typecache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object TypeNameCache {
    @JvmField
    val names: MutableMap<KClass<*>, String> = ConcurrentHashMap()

    @JvmStatic
    fun getFullName(type: KClass<*>): String {
        // Concurrent first lookups may each store the name; the stored value is the same.
        var name = names[type]
        if (name == null) {
            name = type.java.name
            names[type] = name
        }
        return name
    }
}
