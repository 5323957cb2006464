/*
 * Callbacks for a chat connection opening, closing, or failing with an integer code.
 */
package app.chat3

interface ConnectionListener {
    fun onConnected()
    fun onClosed()
    fun onError(code: Int)
}
