package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The field: target puts FieldName on the backing field.
 */
data class StreamDetailRequestModel(
    @field:FieldName("title")
    var title: String,
    @field:FieldName("password")
    var password: String,
)
