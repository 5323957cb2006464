package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName as RechargeFragment

/**
 * A missing coordinate defaults to 0f, so an absent Position sits at (0, 0).
 */
data class Position(
    @RechargeFragment("x") val x: Float = 0f,
    @RechargeFragment("y") val y: Float = 0f
)
