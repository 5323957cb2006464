/*
 * Holds the mutable pre-live settings: SD resolution and beauty camera on by default, not in a
 * club, and null cover, category and event.
 */
package sg.galreno.lib.streaming.customview.prelive

import app.stream.StreamResolution

data class PreLiveScreenModel(
    var resolution: StreamResolution = StreamResolution.RESOLUTION_SD,
    var isBeautyCamOn: Boolean = true,
    var streamCover: Any? = null,
    var category: String? = null,
    var event: String? = null,
    var inClub: Boolean = false,
)
