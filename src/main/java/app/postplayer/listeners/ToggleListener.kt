/*
 * A callback contract for changes in loading and refreshing state.
 */
package app.postplayer.listeners

interface ToggleListener {
  fun onLoadingChanged(loading: Boolean)
  fun onRefreshingChanged(refreshing: Boolean)
}
