package app.chat2

/** OK on a session error that waits for the user (1254, 1259): the current session is loaded again. */
class SessionErrorAction(private val dialog: GameDialog) : () -> Unit {
    override fun invoke() = this.dialog.gameViewModel.loadCurrentSession()
}
