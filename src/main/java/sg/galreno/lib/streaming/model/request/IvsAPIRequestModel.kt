package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as Field

/**
 * slug is required, but as a var it can change after construction.
 */
data class IvsAPIRequestModel (@Field("slug") var slug: String)
