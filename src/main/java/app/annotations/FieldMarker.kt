/*
 * Field annotation with no parameters, readable through reflection at runtime.
 */
package app.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldMarker
