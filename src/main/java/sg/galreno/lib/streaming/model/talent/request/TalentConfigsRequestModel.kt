/*
 * Carries several integer config types in one list, possibly empty.
 */
package sg.galreno.lib.streaming.model.talent.request

data class TalentConfigsRequestModel(
        var configTypes: List<Int>
)
