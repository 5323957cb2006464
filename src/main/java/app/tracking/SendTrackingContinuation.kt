/*
 * Packs user id, viewer id, slug, username and time into a network log model, serialises it to
 * JSON and posts it as a network tracking event.
 */
package app.tracking

import sg.galreno.lib.streaming.StreamingApplication
import sg.galreno.lib.streaming.model.StreamNetworkLogModel

suspend inline fun StreamingApplication.sendTracking(
    userId: Int?,
    viewerId: String,
    slug: String,
    username: String,
    time: String
) {
    // A null userId is passed into the model unchanged.
    val jsonObject = StreamNetworkLogModel(
        userId,
        viewerId,
        slug,
        username,
        time
    )
    // The JSON text of the log model.
    val gson = StreamingApplication.getGson(this).toJson(jsonObject)
    StreamingApplication.postTracking(this, "Tracking Network", gson)
}
