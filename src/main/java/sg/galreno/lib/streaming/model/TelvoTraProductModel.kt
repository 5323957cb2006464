package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a non-null default of zero or an empty string, so an instance is usable before
 * anything is assigned.
 */
class TelvoTraProductModel: ListItem {

    @b_2("id")
    var id: Int = 0

    @b_2("name")
    var name: String = ""

    @b_2("price")
    var price: Long = 0

    @b_2("diamonds")
    var diamonds: Long = 0

    @b_2("knocks")
    var knocks: Long = 0

    @b_2("description")
    var description: String = ""

    @b_2("type")
    var type: String = ""

    @b_2("daysExpired")
    var daysExpired: Int = 0

    /**
     * startDate and endDate stay raw strings; no date parsing happens here.
     */
    @b_2("startDate")
    var startDate: String = ""

    @b_2("endDate")
    var endDate: String = ""

    @b_2("currency")
    var currency: String = ""

    @b_2("image1")
    var image1: String = ""

    @b_2("image2")
    var image2: String = ""

    @b_2("image3")
    var image3: String = ""

    @b_2("image4")
    var image4: String = ""

    @b_2("image5")
    var image5: String = ""

    @b_2("tnCFile")
    var tnCFile: String = ""

}
