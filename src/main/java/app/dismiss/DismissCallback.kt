package app.dismiss

/** Told when the gift dialog has been dismissed. */
interface DismissCallback {
    fun onGiftDialogDismissed()
}
