/*
 * Carries the user's yes-or-no answer with the list position concerned.
 */
package app.comment.callbacks

interface ConfirmationCallback {
    fun onResult(result: Boolean, position: Int)
}
