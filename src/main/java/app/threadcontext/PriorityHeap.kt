/*
 * Keeps a binary min-heap in an array that doubles when full. Each element stores its own heap and
 * slot index, and every swap updates both so positions stay in step. add and poll hold the lock;
 * peek and isEmpty read without it.
 */
package app.threadcontext

@Suppress("UNCHECKED_CAST")
open class PriorityHeap<T> where T : HeapNode, T : Comparable<T> {

    private var items: Array<T?>? = null

    @Volatile
    private var size = 0

    @Synchronized
    fun add(item: T) {
        item.heap = this
        var localItems = items

        if (localItems == null) {
            // The first add allocates four slots, and later growth doubles capacity: 4, 8, 16.
            localItems = arrayOfNulls<HeapNode>(4)  as Array<T?>
            items = localItems
        } else if (size >= localItems.size) {
            localItems = localItems.copyOf(size * 2)
            items = localItems
        }
        val tail = size++
        localItems[tail] = item
        item.index = tail

        siftUp(tail)
    }

    /**
     * Reads slot 0 without the lock; once poll has emptied the heap, that slot is null and null is
     * returned.
     */
    fun peek(): T? = items?.get(0)

    fun isEmpty(): Boolean = size == 0

    fun poll(): T? {
        synchronized(this) {
            return if (size > 0) removeAt(0) else null
        }
    }

    /**
     * Moves the last element into the gap, then sifts it up if it is smaller than its parent, or
     * down otherwise. The removed element's heap and index are then cleared.
     */
    private fun removeAt(index: Int): T {
        var i = index
        var data = items!!

        // Swap the element at i with the last element
        val last = --size
        if (i < last) {
            swap(i, last)
            // For i = 4 the parent is (4 - 1) / 2 = 1, and the children are 2i + 1 = 9 and 2i + 2
            // = 10.
            val parent = (i - 1) / 2
            if (i > 0 && data[i]!! < data[parent]!!) {
                swap(i, parent)
                siftUp(parent)
            } else {
                // Sift down
                while (true) {
                    var child = 2 * i + 1
                    // last is the size after removal, so the slot being vacated is left out of the
                    // sift.
                    if (child >= last) break

                    // Find the smallest child
                    if (child + 1 < last && data[child + 1]!! < data[child]!!) {
                        child++
                    }

                    if (data[i]!! > data[child]!!) {
                        swap(i, child)
                        i = child
                    } else {
                        break
                    }
                }
            }
        }

        val removed = data[last]!!
        removed.heap = null
        removed.index = -1
        data[last] = null

        return removed
    }

    private fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val data = items!!
            val parent = (i - 1) / 2
            if (data[parent]!! <= data[i]!!) break
            swap(i, parent)
            i = parent
        }
    }

    private fun swap(i: Int, j: Int) {
        val data = items!!
        val itemI = data[i]!!
        val itemJ = data[j]!!
        data[i] = itemJ
        data[j] = itemI
        itemJ.index = i
        itemI.index = j
    }
}
