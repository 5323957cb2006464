/*
 * Delegates a Float property to SharedPreferences under the key name. Every read goes to the store
 * and returns defaultValue if the key is absent, and every write applies an edit. The Lazy defers
 * opening the preferences until the first access.
 */
package sg.galreno.lib.streaming.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FloatPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String,
    private val defaultValue: Float
): ReadWriteProperty<Any, Float> {
  override fun getValue(thisRef: Any, property: KProperty<*>): Float = preferences.value.getFloat(name, defaultValue)

  override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) = preferences.value.edit {
    putFloat(name, value)
  }
}
