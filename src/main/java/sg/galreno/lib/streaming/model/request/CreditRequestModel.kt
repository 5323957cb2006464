package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2

class CreditRequestModel {

    constructor()

    /**
     * Sent under key "userId", and stays 0 unless set.
     */
    @b_2("userId")
    var userID: Int = 0
}
