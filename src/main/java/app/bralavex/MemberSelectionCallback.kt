/*
 * Notifies a listener when a member's checkbox changes state.
 */
package app.bralavex

import sg.galreno.lib.streaming.model.BroadcastMember

interface MemberSelectionCallback {
    fun onSelectionChanged(checked: Boolean, item: BroadcastMember)
}
