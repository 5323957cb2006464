/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package app.profile2

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
