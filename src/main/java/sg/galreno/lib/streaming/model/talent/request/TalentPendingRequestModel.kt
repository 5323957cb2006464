/*
 * Identifies a user by an integer id, with no default value.
 */
package sg.galreno.lib.streaming.model.talent.request

data class TalentPendingRequestModel(
    val userId: Int
)
