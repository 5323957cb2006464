package pool

/** A pool of at most capacity reusable instances; create makes a new one when none is free. */
abstract class ObjectPool<T : Any>(val capacity: Int) {
    abstract fun create(): T
}
