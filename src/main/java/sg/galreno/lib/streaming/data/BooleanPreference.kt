/*
 * Property delegate mapping a Boolean to one SharedPreferences key, opened lazily.
 */
package sg.galreno.lib.streaming.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException
        // if the key holds a non-boolean.
        return preferences.value.getBoolean(name, defaultValue)
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Boolean
    ) {
        preferences.value.edit {
            putBoolean(name, value)
        }
    }
}
