/*
 * Paged subscription leaderboard request, where type and topSubscriptionsType default to 0 and are
 * sent under those keys.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class LeaderboardSubscriptionRequestModel(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("topSubscriptionsType") val topSubscriptionsType: Int = 0
) : BasePagingRequestModel()
