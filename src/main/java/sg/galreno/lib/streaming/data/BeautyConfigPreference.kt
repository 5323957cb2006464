/*
 * Property delegate that stores a BeautyConfig as Gson JSON under one SharedPreferences key and
 * opens the preferences lazily on first read or write.
 */
package sg.galreno.lib.streaming.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import sg.galreno.lib.streaming.model.BeautyConfig

class BeautyConfigPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val gson: Gson,
    private val name: String
) : ReadWriteProperty<Any, BeautyConfig> {
    override fun getValue(thisRef: Any, property: KProperty<*>): BeautyConfig {
        // A missing key or malformed JSON yields a new default BeautyConfig, so reads never return
        // null.
        return preferences.value.getString(name, null)?.let {
            try {
                gson.fromJson(it, BeautyConfig::class.java)
            } catch (e: JsonSyntaxException) {
                BeautyConfig()
            }
        } ?: BeautyConfig()
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: BeautyConfig
    ) {
        // The core-ktx edit block applies asynchronously by default.
        preferences.value.edit {
            putString(name, gson.toJson(value))
        }
    }
}
