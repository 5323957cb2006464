/*
 * Receives the Media item the user picks from the selection list.
 */
package app.post.selection

interface MediaSelectionCallback {
    fun onMediaPicked(media: Media)
}
