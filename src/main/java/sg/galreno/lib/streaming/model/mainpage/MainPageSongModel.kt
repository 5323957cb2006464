/*
 * A Gson-mapped song entry for home page sections. The id key maps to songId, and orderIndex holds
 * the entry's position value.
 */
package sg.galreno.lib.streaming.model.mainpage

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class MainPageSongModel(
    @field:SerializedName("id")
    var songId: Int = 0,
    @field:SerializedName("title")
    var title: String? = null,
    @field:SerializedName("url")
    var url: String? = null,
    @field:SerializedName("image")
    var image: String? = null,
    @field:SerializedName("orderIndex")
    var orderIndex: Int = 0
) : ListItem
