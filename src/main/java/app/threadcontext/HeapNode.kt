/*
 * Lets a heap element record which heap holds it and its array slot.
 */
package app.threadcontext

interface HeapNode {
    var heap: PriorityHeap<*>?
    var index: Int
}
