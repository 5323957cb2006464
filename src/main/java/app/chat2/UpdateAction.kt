/*
 * A function object that triggers sendGameOff on the dialog it was built with.
 */
package app.chat2

class UpdateAction(private val dialog: GameDialog) : () -> Unit {
    override fun invoke() = this.dialog.sendGameOff()
}
