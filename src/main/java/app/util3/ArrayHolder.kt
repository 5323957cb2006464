package app.util3

/**
 * Holds the given values as an array.
 */
class ArrayHolder(vararg values: Any?) {
    /**
     * Exposes the vararg arguments in call order; empty when given none.
     */
    val value: Array<out Any?> = values
}
