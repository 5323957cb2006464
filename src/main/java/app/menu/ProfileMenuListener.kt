/*
 * Callbacks for the report, block, copy and settings actions of the profile menu.
 */
package app.menu

interface ProfileMenuListener {
    fun onReport()
    fun onBlock()
    fun onCopy()
    fun onSettings()
}
