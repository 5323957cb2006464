/*
 * Two notification filters that Gson writes as their number in string form, so YOU is sent as "0"
 * and FOLLOWING as "1".
 */
package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName
import app.annotations.IntValueField

enum class NotifyType(val value: Int) {
    @SerializedName("0")
    @IntValueField(0)
    YOU(0),

    @SerializedName("1")
    @IntValueField(1)
    FOLLOWING(1)
}
