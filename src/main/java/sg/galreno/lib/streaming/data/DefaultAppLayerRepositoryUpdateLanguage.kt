/*
 * Sends the language code as an Int under "languageCode" and returns the client's Boolean
 * response.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

suspend fun DefaultAppLayerRepository.updateLanguage(languageCode: Int): BaseResponseModel<Boolean> {
    val map = mapOf(
        "languageCode" to languageCode
    )
    return client.updateLanguage(map)
}
