/*
 * Adapts SharedPreferences to Kotlin property delegates. Each get reads the stored key, falling
 * back to a default, and each set writes it through edit; the delegate itself caches nothing. The
 * SharedPreferences handle is Lazy, so it is not obtained until a property is first read or
 * written. Keys come from the name argument, not from the property, so two delegates given one
 * name share a value.
 */
package sg.galreno.lib.streaming.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import sg.galreno.lib.streaming.model.ChatFrameModel
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.UserModel

/**
 * The plain and JSON-backed preference delegates SharedPreferenceStorage uses, written like
 * BooleanPreference and BeautyConfigPreference beside them.
 */
class IntPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String,
    private val defaultValue: Int
) : ReadWriteProperty<Any, Int> {
    /**
     * getInt throws ClassCastException if the key was saved as another type, so each name must
     * keep a single type across all delegates.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Int =
        preferences.value.getInt(name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        // edit without commit = true applies asynchronously: the in-memory value changes at once,
        // and the disk write follows later.
        preferences.value.edit { putInt(name, value) }
    }
}

class LongPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String,
    private val defaultValue: Long = 0L
) : ReadWriteProperty<Any, Long> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Long =
        preferences.value.getLong(name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        preferences.value.edit { putLong(name, value) }
    }
}

class StringPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String,
    private val defaultValue: String?
) : ReadWriteProperty<Any, String?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String? =
        preferences.value.getString(name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // putString with null is treated as removing the key, so the next read returns
        // defaultValue.
        preferences.value.edit { putString(name, value) }
    }
}

/**
 * Stores a value as Gson JSON; a missing key or unparsable JSON reads as the fallback.
 */
open class JsonPreference<T>(
    private val preferences: Lazy<SharedPreferences>,
    private val gson: Gson,
    private val name: String,
    private val type: java.lang.reflect.Type,
    private val fallback: T
) : ReadWriteProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val json = preferences.value.getString(name, null) ?: return fallback
        return try {
            // Gson returns null for the JSON literal null, which is what setValue stores for a
            // null value, so writing null reads back as the fallback. Only JsonSyntaxException is
            // caught; other Gson failures propagate.
            gson.fromJson<T>(json, type) ?: fallback
        } catch (e: JsonSyntaxException) {
            fallback
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // The whole value is serialized again on every write; there is no partial update.
        preferences.value.edit { putString(name, gson.toJson(value)) }
    }
}

class CachedUserProfilePreference(preferences: Lazy<SharedPreferences>, gson: Gson, name: String) :
    JsonPreference<UserModel?>(preferences, gson, name, UserModel::class.java, null)

class CachedUserChatFramePreference(preferences: Lazy<SharedPreferences>, gson: Gson, name: String) :
    JsonPreference<ChatFrameModel?>(preferences, gson, name, ChatFrameModel::class.java, null)

/**
 * The TypeToken keeps the element type, so a stored list parses into Country objects instead of
 * generic maps.
 */
class CountriesPreference(preferences: Lazy<SharedPreferences>, gson: Gson, name: String) :
    JsonPreference<List<Country>>(
        preferences, gson, name, object : TypeToken<List<Country>>() {}.type, emptyList()
    )
