package sg.galreno.lib.streaming.model.mainpage

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as JsonName

/**
 * This is not a data class, so equality is identity; the key "id" fills songId.
 */
class MainPageSongModel(
    @field:JsonName("id")
    var songId: Int = 0,
    @field:JsonName("title")
    var title: String? = null,
    @field:JsonName("url")
    var url: String? = null,
    @field:JsonName("image")
    var image: String? = null,
    @field:JsonName("orderIndex")
    var orderIndex: Int = 0
) : ListItem
