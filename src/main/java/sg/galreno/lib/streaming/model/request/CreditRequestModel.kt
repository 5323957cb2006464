/*
 * Request body carrying one user id under the key userId.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class CreditRequestModel {

    constructor()

    @SerializedName("userId")
    var userID: Int = 0
}
