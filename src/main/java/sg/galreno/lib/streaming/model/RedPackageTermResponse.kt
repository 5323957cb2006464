package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * The red package amounts a user may send: the fixed choices and the custom-amount rows.
 */
data class RedPackageTermResponse(
    @SerializedName("amountBeanFixed") var amountBeanFixed: List<RedPackageModel> = emptyList(),
    @SerializedName("amountBeanCustom") var amountBeanCustom: List<RedPackageModel> = emptyList(),
)
