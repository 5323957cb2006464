package app.threadcontext

/** A named marker value, compared by identity, such as the "no thread elements" state. */
internal class ThreadContextSymbol(private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
