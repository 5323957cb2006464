package sg.galreno.lib.streaming.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are non-null with no defaults, so every instance carries a user id and slug.
 */
class LiveCommandModel(
    @b_2("userId")
    val userId: Int,
    @b_2("slug")
    val slug: String
)
