/*
 * A function object whose invocation has no effect.
 */
package app.drabevan

object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
