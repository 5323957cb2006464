package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Entry order matches the annotated values 0, 1, 2; reordering entries breaks that match.
 */
enum class StreamServiceType {
    @b_2("0")
    WOWZA,
    @b_2("1")
    IVS,
    @b_2("2")
    HUAWEI,
    // A value this app does not know; callers fall back to IVS.
    @b_2("-1")
    UNRECOGNIZED,
}
