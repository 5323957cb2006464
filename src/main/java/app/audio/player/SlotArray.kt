package app.audio.player

import ob.ArrayCapacity

/**
 * Int keys in ascending order with a value each, kept in two parallel arrays; count is how many of
 * their slots are in use. Callers may append a key larger than the last one straight into the
 * arrays after [resize].
 */
class SlotArray<T>(capacity: Int = 10) {
    @JvmField var keys = IntArray(capacity)
    @JvmField var values = arrayOfNulls<Any>(capacity)
    @JvmField var count = 0
    /** True once a slot was emptied; [gc] then packs the arrays. */
    @JvmField var hasGarbage = false

    fun size(): Int {
        if (hasGarbage) gc()
        return count
    }

    fun put(key: Int, value: T) {
        val index = keys.binarySearch(key, 0, count)
        if (index >= 0) {
            values[index] = value
            return
        }
        if (hasGarbage && count >= keys.size) gc()
        val at = keys.binarySearch(key, 0, count).inv()
        if (count >= keys.size) resize(ArrayCapacity.idealIntArraySize(count + 1))
        keys.copyInto(keys, at + 1, at, count)
        values.copyInto(values, at + 1, at, count)
        keys[at] = key
        values[at] = value
        count++
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: Int): T? {
        val index = keys.binarySearch(key, 0, count)
        return if (index >= 0) values[index] as T? else null
    }

    fun remove(key: Int) {
        val index = keys.binarySearch(key, 0, count)
        if (index >= 0 && values[index] != null) {
            values[index] = null
            hasGarbage = true
        }
    }

    /** Drops emptied slots, keeping the order of the others. */
    fun gc() {
        var kept = 0
        for (i in 0 until count) {
            if (values[i] != null) {
                keys[kept] = keys[i]
                values[kept] = values[i]
                kept++
            }
        }
        for (i in kept until count) values[i] = null
        count = kept
        hasGarbage = false
    }

    fun resize(capacity: Int) {
        keys = keys.copyOf(capacity)
        values = values.copyOf(capacity)
    }

    fun clear() {
        values.fill(null, 0, count)
        count = 0
        hasGarbage = false
    }
}
