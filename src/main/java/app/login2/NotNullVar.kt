/*
 * Property delegate that allows exactly one assignment. Reading while the private Uninitialized
 * marker is still stored throws IllegalStateException, and so does any second assignment.
 */
package app.login2

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullVar<T: Any> : ReadWriteProperty<Any, T> {

    private object Uninitialized

    private var value: Any? = Uninitialized

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (value == Uninitialized) {
            throw IllegalStateException("$property Value isn't initialized")
        }

        return value as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        if (this.value != Uninitialized) {
            throw IllegalStateException("$property Value is initialized")
        }

        this.value = value
    }
}
