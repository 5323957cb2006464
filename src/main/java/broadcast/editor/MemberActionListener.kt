package broadcast.editor

import sg.galreno.lib.streaming.model.BroadcastMember

/**
 * Callback reporting which member changed and its list position.
 */
interface MemberActionListener {
    fun onMemberChanged(position: Int, member: BroadcastMember)
}
