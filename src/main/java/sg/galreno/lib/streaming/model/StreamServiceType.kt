package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName

/**
 * Entry order matches the annotated values 0, 1, 2; reordering entries breaks that match.
 */
enum class StreamServiceType {
    @SerializedName("0")
    WOWZA,
    @SerializedName("1")
    IVS,
    @SerializedName("2")
    HUAWEI,
    // A value this app does not know; callers fall back to IVS.
    @SerializedName("-1")
    UNRECOGNIZED,
}
