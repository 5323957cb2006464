package app.serialization

import app.annotations.FieldMarker
import app.auth.task.TaskStorage
import app.exclusion.FieldSkipRule
import java.lang.reflect.Field

class AnnotatedFieldExclusion : FieldSkipRule {
    override fun shouldSkipField(attributes: TaskStorage?): Boolean {
        // A null attributes or a payload that is not a Field makes this cast throw.
        val field = attributes?.payload as Field
        return field.getAnnotation(FieldMarker::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
