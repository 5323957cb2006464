/*
 * Reports the stream named by slug with a reason, both sent to the client as a two-entry map.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

internal suspend fun DefaultStreamRepository.reportStream(
    slug: String,
    reason: String
): BaseResponseModel<Boolean> {
    return client.reportStream(
        mapOf(
            Pair("slug", slug),
            Pair("reason", reason)
        )
    )
}
