package app.json

import app.annotations.IntValueField
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Enums go out as the number of their [IntValueField], else as their [SerializedName] or name, and
 * are read back from any of these; an unknown value reads as null.
 */
class EnumAdapter : JsonSerializer<Enum<*>>, JsonDeserializer<Enum<*>?> {
    override fun serialize(src: Enum<*>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val field = src.javaClass.getField(src.name)
        field.getAnnotation(IntValueField::class.java)?.let { return JsonPrimitive(it.value) }
        return JsonPrimitive(field.getAnnotation(SerializedName::class.java)?.value ?: src.name)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Enum<*>? {
        var type = typeOfT as Class<*>
        if (!type.isEnum) type = type.superclass
        val text = json.asString
        return type.enumConstants.map { it as Enum<*> }.firstOrNull {
            val field = type.getField(it.name)
            field.getAnnotation(IntValueField::class.java)?.value?.toString() == text ||
                field.getAnnotation(SerializedName::class.java)?.value == text || it.name == text
        }
    }
}
