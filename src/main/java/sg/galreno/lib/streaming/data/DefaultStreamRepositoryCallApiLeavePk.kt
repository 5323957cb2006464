/*
 * Sends the owner's slug to the client's leave-PK call as a single-entry string map under "slug".
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

suspend fun DefaultStreamRepository.callApiLeavePk(ownerSlug: String): BaseResponseModel<Boolean> {
    val params = mapOf("slug" to ownerSlug)
    return client.callApiLeavePk(params)
}
