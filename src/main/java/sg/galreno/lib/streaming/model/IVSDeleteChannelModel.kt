package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to deleting a stream's IVS channel.
 */
data class IVSDeleteChannelModel(
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("deleted") var deleted: Boolean = false,
)
