package sg.galreno.lib.streaming.model

/**
 * Represents MVP users for host and cohost
 * @property hostUsers List<UserModel> : list of mvp for host
 * @property cohostUsers List<UserModel> : list of mvp for cohost
 * @property updated Long updated time
 */
data class PkMvpResponse(
    val hostUsers: MutableList<UserModel>,
    val cohostUsers: MutableList<UserModel>,
    var updated: Long = 0L,
)
