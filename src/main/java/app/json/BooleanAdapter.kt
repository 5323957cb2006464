package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a boolean the server may send as true/false, as 1/0 or as "true"/"1"; anything else is
 * false.
 */
class BooleanAdapter : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
        val value = json.asJsonPrimitive
        return when {
            value.isBoolean -> value.asBoolean
            value.isNumber -> value.asInt != 0
            else -> value.asString.let { it.equals("true", ignoreCase = true) || it == "1" }
        }
    }
}
