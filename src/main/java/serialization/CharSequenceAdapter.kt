package serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Writes any CharSequence (a styled text too) as its plain string, and reads one back as a String. */
class CharSequenceAdapter : TypeAdapter<CharSequence>() {
    override fun write(out: JsonWriter, value: CharSequence?) {
        if (value == null) out.nullValue() else out.value(value.toString())
    }

    override fun read(reader: JsonReader): CharSequence? =
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
}
