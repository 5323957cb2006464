package sg.galreno.lib.streaming.model.request

import nb.b_2

class CreditRequestModel {

    constructor()

    /**
     * Sent under key "userId", and stays 0 unless set.
     */
    @b_2("userId")
    var userID: Int = 0
}
