package app.deleteaccount

import sg.galreno.klive.screen.deleteaccount.DeleteAccountConfirmationActivity

// Coroutine body launched from deleteAccount(): logs the user out.
suspend fun DeleteAccountConfirmationActivity.deleteAccountCoroutine() {
    // Logout is the only step here, and nothing is returned.
    logout()
}
