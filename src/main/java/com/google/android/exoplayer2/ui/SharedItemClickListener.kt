package com.google.android.exoplayer2.ui

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import app.binding.AnnouncementJackpotBinding
import app.dialog2.EndpointEnvironmentDialog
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
class SharedItemClickListener private constructor(private val holder: Any, private val item: Any, private val mode: Int) :
    View.OnClickListener {

    /** Removes a member from a broadcast list. */
    constructor(holder: BroadcastMemberViewHolder, member: BroadcastMember) : this(holder, member, 0)

    /** Shares to a broadcast list. */
    constructor(holder: BroadcastViewHolder, broadcast: BroadcastModel) : this(holder, broadcast, 1)

    /** Shares to a conversation. */
    constructor(holder: ConversationViewHolder, conversation: ConversationModel) : this(holder, conversation, 2)

    /** Confirms the endpoint chosen in the server dialog: the custom text, else the checked server. */
    constructor(binding: AnnouncementJackpotBinding, dialog: EndpointEnvironmentDialog) : this(binding, dialog, 3)

    override fun onClick(v: View?) {
        when (mode) {
            3 -> (item as EndpointEnvironmentDialog).let {
                val binding = holder as AnnouncementJackpotBinding
                val endpoint = if ((binding.radioButtonCustom as RadioButton).isChecked) {
                    (binding.edtCustom as EditText).text.toString().trim().ifEmpty { null }
                } else {
                    it.lastEndpoint ?: it.selectedEndpoint
                }
                it.listener?.onEndpointSelected(endpoint)
                it.dismissAllowingStateLoss()
            }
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
