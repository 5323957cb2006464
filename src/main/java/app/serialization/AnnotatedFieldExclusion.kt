/*
 * Makes Gson skip every field annotated with FieldMarker, and never excludes a whole class.
 */
package app.serialization

import app.annotations.FieldMarker
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class AnnotatedFieldExclusion : ExclusionStrategy {
    override fun shouldSkipField(attributes: FieldAttributes?): Boolean {
        // A null attributes throws.
        return attributes!!.getAnnotation(FieldMarker::class.java) != null
    }

    /**
     * Returning false leaves class exclusion to Gson's other rules.
     */
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
