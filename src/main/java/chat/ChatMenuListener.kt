/*
 * Callbacks the chat menu dialog fires, one per tapped option.
 */
package chat

interface ChatMenuListener {
    fun onClearHistory()

    fun onDelete()

    fun onMuteToggle()
}
