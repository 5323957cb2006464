/*
 * Holds a stream's slug and cover image, plus an optional parent slug and parent cover.
 */
package sg.galreno.lib.streaming.model

data class SwipeStreamUIModel(
    var slug: String,
    var coverImage: String,
    var parentSlug: String? = null,
    var parentCover: String? = null
)
