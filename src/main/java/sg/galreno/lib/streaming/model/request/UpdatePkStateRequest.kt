/*
 * Sends a stream's new PK state; the property state serializes as stage.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

data class UpdatePkStateRequest(
    @field:SerializedName("slug")
    val slug: String,
    @field:SerializedName("stage")
    val state: Int,
)
