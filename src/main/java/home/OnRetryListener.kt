/*
 * Single-method callback that is invoked when the user asks to retry.
 */
package home

interface OnRetryListener {

    fun onRetry()

}
