package app.collections

import sg.galreno.lib.streaming.model.ItemClassComments

/**
 * The replies that a comment carries, as a list of their own.
 */
fun ItemClassComments.toReplyList(): List<ItemClassComments> = comments.toList()
