/*
 * A callable action that signals game-off through sendGameOff on the held dialog.
 */
package app.chat2

class RestartAction(private val dialog: GameDialog) : () -> Unit {
    override fun invoke() = this.dialog.sendGameOff()
}
