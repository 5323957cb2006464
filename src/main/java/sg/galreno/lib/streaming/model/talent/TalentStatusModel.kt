/*
 * Groups two possibly null statuses with an optional minimum analytics date string.
 */
package sg.galreno.lib.streaming.model.talent

data class TalentStatusModel(
    var bralaTraStatus: BralaTraStatus?,
    var talentStatus: TalentStatus?,
    val minDateAnalytics: String?
)
