/*
 * Sends a phone number and its prefix to the client and returns its Boolean response.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel

suspend fun DefaultAppLayerRepository.updateTelvoTraPhone(
    phonePrefix: String,
    phone: String
): BaseResponseModel<Boolean> {
    // The prefix goes under the key "phoneCountryPrefix", not under its parameter name.
    val request = hashMapOf(
        "phoneCountryPrefix" to phonePrefix,
        "phone" to phone
    )
    return client.updateTelvoTraPhone(request)
}
