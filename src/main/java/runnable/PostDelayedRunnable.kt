package runnable

/** Runs a stored action when posted to a view; kind only tags where it was posted from. */
class PostDelayedRunnable(private val action: () -> Unit, val kind: Int) : Runnable {
    override fun run() = action()
}
