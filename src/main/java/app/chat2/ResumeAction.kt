/*
 * Invoking it asks the held dialog to send the game-off signal.
 */
package app.chat2

class ResumeAction(private val dialog: GameDialog) : () -> Unit {
    override fun invoke() = this.dialog.sendGameOff()
}
