/*
 * Invoking this action makes the dialog send its game-off signal.
 */
package app.chat2

class StopAction(private val dialog: GameDialog) : () -> Unit {
    override fun invoke() = this.dialog.sendGameOff()
}
