/*
 * Maps a purchase result into a buyer section and a host section, and either one stays null when
 * its JSON key is missing. The import alias b_2 is Gson's SerializedName annotation. Both nested
 * classes carry the same four counters, each defaulting to zero.
 */
package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

class TelvoTraPurchaseResponseModel {

    @b_2("buyer")
    var buyer: BuyerTelvoTraPurchase? = null

    @b_2("host")
    var host: HostTelvoTraPurchase? = null

    class BuyerTelvoTraPurchase {

        @b_2("level")
        var level: Int = 0

        @b_2("totalBean")
        var totalBean: Long = 0

        @b_2("totalGold")
        var totalGold: Long = 0

        @b_2("totalGoldFans")
        var totalGoldFans: Long = 0

    }

    class HostTelvoTraPurchase {

        @b_2("level")
        var level: Int = 0

        @b_2("totalBean")
        var totalBean: Long = 0

        @b_2("totalGold")
        var totalGold: Long = 0

        @b_2("totalGoldFans")
        var totalGoldFans: Long = 0

    }

}
