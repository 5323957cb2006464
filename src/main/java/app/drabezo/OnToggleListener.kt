/*
 * Callback for a pin toggle, giving the new pin state and the item's position.
 */
package app.drabezo

interface OnToggleListener {
    fun onToggle(isPin: Boolean, position: Int)
}
