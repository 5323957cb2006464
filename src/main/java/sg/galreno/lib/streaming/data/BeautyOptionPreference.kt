/*
 * Property delegate that stores a BeautyOption as Gson JSON under one SharedPreferences key. Reads
 * fall back to BeautyOption.default when the key is missing, the JSON is malformed or the saved
 * type differs.
 */
package sg.galreno.lib.streaming.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import sg.galreno.lib.streaming.model.BeautyOption

class BeautyOptionPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val gson: Gson,
    private val name: String
) : ReadWriteProperty<Any, BeautyOption> {
    override fun getValue(thisRef: Any, property: KProperty<*>): BeautyOption {
        val defaultOption = BeautyOption.default
        return preferences.value.getString(name, null)?.let {
            try {
                val config = gson.fromJson(it, BeautyOption::class.java)
                // if types are same, return the saved config. Return default otherwise.
                if (config.type == defaultOption.type)
                    return@let config
                return@let defaultOption
            } catch (e: JsonSyntaxException) {
                // Malformed JSON falls back to the same default as a missing key.
                BeautyOption.default
            }
        } ?: BeautyOption.default
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: BeautyOption
    ) {
        // Writes are not checked, so an option of another type is saved but reads back as the
        // default.
        preferences.value.edit {
            putString(name, gson.toJson(value))
        }
    }
}
