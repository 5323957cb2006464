/*
 * Wraps a single integer config type as a request model.
 */
package sg.galreno.lib.streaming.model.talent.request

data class TalentConfigRequestModel(
    var configType: Int
)
