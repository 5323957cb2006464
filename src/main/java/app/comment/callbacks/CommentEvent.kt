/*
 * Events for the comment screen: a comment picked at a list position, or loading switched on or
 * off.
 */
package app.comment.callbacks

import sg.galreno.lib.streaming.model.ItemClassComments

sealed class CommentEvent {
    class CommentSelected(val comments: ItemClassComments, val position: Int) : CommentEvent()
    class LoadingChanged(val loading: Boolean) : CommentEvent()
}
