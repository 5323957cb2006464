/*
 * Names the user to block, with an optional username and reason that default to null.
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName

class BlockUserRequestModel(@SerializedName("blockUserId") var blockUserId: Int,
                            @SerializedName("userName") var userName: String? = null,
                            @SerializedName("reason") var reason: String? = null)
