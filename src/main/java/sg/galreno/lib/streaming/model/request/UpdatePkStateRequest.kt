package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The state property is sent under the key "stage".
 */
data class UpdatePkStateRequest(
    @field:FieldName("slug")
    val slug: String,
    @field:FieldName("stage")
    val state: Int,
)
