/*
 * Holds one Gson-mapped text field, pdpaContent, which defaults to empty, as a ListItem.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class TelvoTraPDPAContentModel: ListItem {
    @SerializedName("pdpaContent")
    var pdpaContent: String = ""
}
