/*
 * Callback that receives a boolean each time the loading state changes.
 */
package home

interface OnLoadingChangedListener {
    fun onStateChanged(isLoading: Boolean)
}
