/*
 * A no-argument function that sends game-off through the dialog's sendGameOff.
 */
package app.chat2

class RefreshAction(private val dialog: GameDialog) : () -> Unit {
    override fun invoke() = this.dialog.sendGameOff()
}
