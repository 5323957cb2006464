/*
 * Pairs a host and a co-host, each given by both id and slug.
 */
package sg.galreno.lib.streaming.model.request

data class KeepPkRequest(
    val hostId: Int,
    val hostSlug: String,
    val coHostId: Int,
    val coHostSlug: String
)
