/*
 * Callbacks for showing, dismissing, going live and posting from the home menu.
 */
package app.menu

interface HomeMenuListener {
    fun onShown()
    fun onGoLive()
    fun onPost()

    fun onDismissed()
}
