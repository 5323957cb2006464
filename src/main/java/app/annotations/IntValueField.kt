/*
 * Field annotation carrying one Int value, readable through reflection at runtime.
 */
package app.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class IntValueField(
        val value: Int
)
