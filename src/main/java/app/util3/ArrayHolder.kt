package app.util3

import org.koin.core.parameter.ParametersHolder

/**
 * Holds the given values as an array, and as Koin definition parameters in the same order.
 */
class ArrayHolder(vararg values: Any?) : ParametersHolder(values.toMutableList()) {
    /**
     * Exposes the vararg arguments in call order; empty when given none.
     */
    val value: Array<out Any?> = values
}
