/*
 * Callbacks that the menu's owner implements for the info, clear and delete actions.
 */
package broadcast.chat

interface ChatMenuListener {
    fun onInfo()
    fun onClearHistory()                      // 🔹 Sohbeti Temizle
    fun onDelete()
}
