package sg.galreno.lib.streaming.model.request

import com.google.gson.annotations.SerializedName as b_2
import app.annotations.IntValueField as a_2

/**
 * Each constant's value matches both of its annotation arguments and its ordinal, so all four must
 * change together.
 */
enum class NotifyType(val value: Int) {
    @b_2("0")
    @a_2(0)
    YOU(0),

    @b_2("1")
    @a_2(1)
    FOLLOWING(1)
}
