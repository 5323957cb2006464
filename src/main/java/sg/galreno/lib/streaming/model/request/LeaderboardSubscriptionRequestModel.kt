package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * type and topSubscriptionsType both default to 0 when omitted.
 */
class LeaderboardSubscriptionRequestModel(
    @Field("type") val type: Int = 0,
    @Field("topSubscriptionsType") val topSubscriptionsType: Int = 0
) : BasePagingRequestModel()
