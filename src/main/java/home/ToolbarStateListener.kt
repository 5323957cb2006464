package home

/**
 * Told when the home toolbar collapses over content or expands again, to tint the bottom tabs.
 */
interface ToolbarStateListener {
    fun onStateChanged(isCollapsed: Boolean)
}
