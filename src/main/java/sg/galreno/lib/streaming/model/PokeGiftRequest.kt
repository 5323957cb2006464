/*
 * Identifies a gift by its slug, sent for the host given by hostUserId.
 */
package sg.galreno.lib.streaming.model

data class PokeGiftRequest(
        val slug: String,
        val hostUserId: Int
)
