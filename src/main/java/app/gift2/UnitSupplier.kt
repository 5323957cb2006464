/*
 * A function that does nothing, used to generate placeholder dot entries.
 */
package app.gift2

object UnitSupplier : () -> Unit {
    override fun invoke() {
    }

}
