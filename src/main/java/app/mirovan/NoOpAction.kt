/*
 * An action that does nothing, for clicks needing no handling.
 */
package app.mirovan

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
