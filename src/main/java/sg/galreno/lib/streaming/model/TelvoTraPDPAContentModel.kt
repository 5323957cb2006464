package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as b_2

/**
 * pdpaContent starts as an empty string and is this class's only state.
 */
class TelvoTraPDPAContentModel: ListItem {
    @b_2("pdpaContent")
    var pdpaContent: String = ""
}
