/*
 * Mutable record of company and registration details, four percentage settings as key/name pairs,
 * a files URL, a status and string timestamps.
 */
package sg.galreno.lib.streaming.model.talent

/**
 * The status is a raw Int, and BralaTraStatus.from maps 0 to 3 onto its entries.
 */
data class BralaTraModel(
    var id:String,
    var userId: String?,
    var companyName: String?,
    var companyRegistrationNo: String?,
    var bralaTraId: String?,
    var bralaTraName: String?,
    var countryCode: String?,
    var agencyFeeSetBy: Int?,
    var subscriptionPercent: TalentConfigModel?,
    var tippingPercent: TalentConfigModel?,
    var nordeNixPercent: TalentConfigModel?,
    var liveStreamPercent: TalentConfigModel?,
    var filesUrl: String?,
    var status: Int?,
    var createdAt: String?,
    var updatedAt: String?,
)
