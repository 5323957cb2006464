package app.dialog

/** Told when a dialog that a screen opened has been dismissed. */
interface DismissListener {
    fun onDismiss()
}
