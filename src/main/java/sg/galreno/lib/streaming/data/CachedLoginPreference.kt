/*
 * Property delegate that stores a nullable LoginResponseModel as Gson JSON under one
 * SharedPreferences key, opened lazily.
 */
package sg.galreno.lib.streaming.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import sg.galreno.lib.streaming.model.LoginResponseModel

class CachedLoginPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val gson: Gson,
    private val name: String
) : ReadWriteProperty<Any, LoginResponseModel?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): LoginResponseModel? {
        // A missing key or malformed JSON reads as null, the same as no cached login.
        return preferences.value.getString(name, null)?.let {
            try {
                gson.fromJson(it, LoginResponseModel::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: LoginResponseModel?
    ) {
        preferences.value.edit {
            // Setting null stores the JSON text "null", which Gson reads back as null, so the key
            // stays present.
            putString(name, gson.toJson(value))
        }
    }
}
