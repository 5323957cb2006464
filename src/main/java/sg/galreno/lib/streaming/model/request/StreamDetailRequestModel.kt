package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts SerializedName on the backing field.
 */
data class StreamDetailRequestModel(
    @field:SerializedName("title")
    var title: String,
    @field:SerializedName("password")
    var password: String,
)
