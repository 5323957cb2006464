/*
 * Every field is nullable but has no default, so each must be passed explicitly.
 */
package sg.galreno.lib.streaming.model.talent.request

data class BralaTraUpdateRequestModel(
    val agencyFeeSetBy: Int?,
    val subscriptionPercentKey: String?,
    val tippingPercentKey: String?,
    val nordeNixPercentKey: String?,
    val liveStreamPercentKey: String?
)
