package app.serialization

import app.annotations.FieldMarker
import com.google.gson.ExclusionStrategy as FieldSkipRule
import com.google.gson.FieldAttributes as TaskStorage

class AnnotatedFieldExclusion : FieldSkipRule {
    override fun shouldSkipField(attributes: TaskStorage?): Boolean {
        // A null attributes throws.
        return attributes!!.getAnnotation(FieldMarker::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
