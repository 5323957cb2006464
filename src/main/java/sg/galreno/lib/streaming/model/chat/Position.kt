/*
 * Holds x and y Float coordinates that Gson reads, each defaulting to 0.
 */
package sg.galreno.lib.streaming.model.chat

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("x") val x: Float = 0f,
    @SerializedName("y") val y: Float = 0f
)
