/*
 * Both strings are non-nullable, but the type still accepts empty values.
 */
package sg.galreno.lib.streaming.model.talent.request

data class TalentJoinRequestModel(
    val bralaTraId: String, // required
    val contractPeriod: String // required
)
