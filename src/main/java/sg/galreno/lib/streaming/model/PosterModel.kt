/*
 * Gson maps the JSON keys id, name and image onto these mutable fields, and the class implements
 * ListItem.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class PosterModel(
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("image")
    var image: String
) : ListItem
