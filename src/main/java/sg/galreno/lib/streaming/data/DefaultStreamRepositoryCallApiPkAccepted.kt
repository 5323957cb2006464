/*
 * Forwards both slugs to the client's PK-accepted call and returns its Boolean response unchanged.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

suspend fun DefaultStreamRepository.callApiPkAccepted(ownerSlug: String, opponentSlug: String): BaseResponseModel<Boolean> {
    // The owner goes under "slug" and the opponent under "friendStreamSlug"; swapping the two
    // would swap their roles in the request.
    val params = mapOf(
        "slug" to ownerSlug,
        "friendStreamSlug" to opponentSlug
    )
    return client.callApiPkAccepted(params)
}
