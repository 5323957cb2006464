package extensions

import java.lang.reflect.Field
import java.util.function.Predicate

/**
 * Matches the field whose name is [fieldName].
 */
class FieldNamePredicate(private val fieldName: String) : Predicate<Field> {
    override fun test(field: Field): Boolean = field.name == fieldName
}
