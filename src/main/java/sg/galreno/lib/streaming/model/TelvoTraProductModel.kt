/*
 * Maps one product record from JSON through Gson, with one mutable property for each JSON key, and
 * is usable as a ListItem. Each property starts as 0 or an empty string. Gson can build the class
 * through its no-argument constructor, so a key missing from the JSON keeps that default instead
 * of becoming null.
 */
package sg.galreno.lib.streaming.model

import app.diff.ListItem
import com.google.gson.annotations.SerializedName

class TelvoTraProductModel: ListItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    /**
     * Price, diamonds and knocks are Long, so large values fit without Int overflow.
     */
    @SerializedName("price")
    var price: Long = 0

    @SerializedName("diamonds")
    var diamonds: Long = 0

    @SerializedName("knocks")
    var knocks: Long = 0

    @SerializedName("description")
    var description: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("daysExpired")
    var daysExpired: Int = 0

    /**
     * Start and end dates stay raw strings; nothing here parses or checks them.
     */
    @SerializedName("startDate")
    var startDate: String = ""

    @SerializedName("endDate")
    var endDate: String = ""

    @SerializedName("currency")
    var currency: String = ""

    /**
     * There are five fixed image slots rather than a list; an unused slot stays empty.
     */
    @SerializedName("image1")
    var image1: String = ""

    @SerializedName("image2")
    var image2: String = ""

    @SerializedName("image3")
    var image3: String = ""

    @SerializedName("image4")
    var image4: String = ""

    @SerializedName("image5")
    var image5: String = ""

    @SerializedName("tnCFile")
    var tnCFile: String = ""

}
