package com.google.android.exoplayer2.ui

import android.view.View
import broadcast.editor.BroadcastMemberViewHolder
import listing.BroadcastViewHolder
import listing.ConversationViewHolder
import sg.galreno.lib.streaming.model.BroadcastMember
import sg.galreno.lib.streaming.model.BroadcastModel
import sg.galreno.lib.streaming.model.ConversationModel

/**
 * Shared click listener of the app, kept under this package name by its callers. The constructor
 * used decides the action; each reports the row's position as it is when clicked.
 */
class m_2 private constructor(private val holder: Any, private val item: Any, private val mode: Int) :
    View.OnClickListener {

    /** Removes a member from a broadcast list. */
    constructor(holder: BroadcastMemberViewHolder, member: BroadcastMember) : this(holder, member, 0)

    /** Shares to a broadcast list. */
    constructor(holder: BroadcastViewHolder, broadcast: BroadcastModel) : this(holder, broadcast, 1)

    /** Shares to a conversation. */
    constructor(holder: ConversationViewHolder, conversation: ConversationModel) : this(holder, conversation, 2)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> (holder as BroadcastMemberViewHolder).let {
                it.listener.onMemberChanged(it.absoluteAdapterPosition, item as BroadcastMember)
            }
            1 -> (holder as BroadcastViewHolder).let {
                it.listener?.onBroadcastClick(item as BroadcastModel, it.absoluteAdapterPosition)
            }
            else -> (holder as ConversationViewHolder).let {
                it.listener.onConversationClick(item as ConversationModel, it.absoluteAdapterPosition)
            }
        }
    }
}
