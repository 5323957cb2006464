package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each property maps to the JSON key of the same name.
 */
class PosterModel(
    @field:JsonName("id")
    var id: Int,
    @field:JsonName("name")
    var name: String,
    @field:JsonName("image")
    var image: String
) : ListItem
