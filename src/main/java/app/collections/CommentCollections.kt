package app.collections

import sg.galreno.lib.streaming.model.ItemClassComments

/**
 * A posted reply as the rows appended under its comment (CommentEvent.CommentSelected): the reply, then any it carries.
 */
fun ItemClassComments.toReplyList(): List<ItemClassComments> = listOf(this) + comments
