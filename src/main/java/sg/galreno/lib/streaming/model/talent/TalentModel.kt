package sg.galreno.lib.streaming.model.talent

/**
 * Only id, userId and usersBralaTraId are required. Every other field may be null, so callers
 * must handle a missing value.
 */
data class TalentModel(
    val id: Int,
    val userId: Int,
    val usersBralaTraId: Int,
    val bralaTraId: String?,
    val bralaTraName: String?,
    val status: Int?,
    val agencyFeeSetBy: Int?,
    val subscriptionPercent: TalentConfigModel?,
    val tippingPercent: TalentConfigModel?,
    val nordeNixPercent: TalentConfigModel?,
    val liveStreamPercent: TalentConfigModel?,
    val createdAt: String?,
    val updatedAt: String?,
    val startDate: String?,
    val endDate: String?,
    val totalDaysContract: String?,
    val contractPeriodLabel: String?,
    val userName: String?,
    val userImage: String?
)
