package logging

import app.logging3.Logger2

/**
 * The app's logger under the name these callers use; every call goes to [Logger2].
 */
object Logger {
    @JvmField val tree: Logger2.Companion = Logger2.tree

    /** A message with optional format args, or a throwable, which is logged as an error. */
    @JvmStatic
    fun log(msg: Any?, vararg args: Any?) = if (msg is Throwable) Logger2.error(msg) else Logger2.log(msg?.toString(), *args)

    @JvmStatic fun d(msg: String?, vararg args: Any?) = Logger2.d(msg, *args)
    @JvmStatic fun debug(msg: String?) = Logger2.debug(msg)
    @JvmStatic fun info(msg: String?) = Logger2.info(msg)
    @JvmStatic fun error(value: Any?) = Logger2.error(value)
    @JvmStatic fun e(value: Any?) = Logger2.error(value)
    @JvmStatic fun logError(value: Any?) = Logger2.error(value)
    @JvmStatic fun baseError(value: Any?) = Logger2.error(value)
}
