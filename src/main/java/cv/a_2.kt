package cv

import app.logging3.Logger2

/**
 * The app logger under its short name, forwarding to [Logger2]: `a_2.b(error)` logs an error,
 * `a_2.b.a(message, args)` and `a_2.a(message)` log a line.
 */
class a_2 {
    companion object b {
        operator fun invoke(error: Any?) = Logger2.b(error)
        fun a(msg: String?, vararg args: Any?) = Logger2.log(msg, *args)
    }
}
