/*
 * Holds one transaction row for an analytics list, deserialized by Gson; the sender name is filled
 * from the userNameSend, talentName or referralName JSON key, whichever is present.
 */
package sg.galreno.lib.streaming.model.analytics

import com.google.gson.annotations.SerializedName
import app.diff.ListItem

data class TransactionsModel(
    val kookiesReceive: Int,
    val amount: String,
    val net: String,
    val createdDate: String,
    @SerializedName(value = "userNameSend", alternate = ["talentName", "referralName"])
    val userNameSend: String,
    val userIdSend: Int,
    val gross: String,
    val agencyFee: String,
    val status: String,
    var historyUserType: Int = 0,
    var transactionType: Int = 0,
    var postId: Int?,
) : ListItem
