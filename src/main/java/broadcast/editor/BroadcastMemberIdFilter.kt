/*
 * Predicate that keeps only members whose user id is in the given list.
 */
package broadcast.editor

import sg.galreno.lib.streaming.model.BroadcastMember

class BroadcastMemberIdFilter(val userIds: List<Int>) : (BroadcastMember) -> Boolean {
    override fun invoke(member: BroadcastMember): Boolean {
        return this.userIds.contains(member.userId)
    }
}
