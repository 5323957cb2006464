package app.verify

/** Turns one of Payoneer's reject messages into the line shown for it on the verify screen. */
object RejectMessageTransform : (String) -> CharSequence {
    override fun invoke(message: String): CharSequence = message
}
