/*
 * Bundles a list of PokeModel gifts with a single UserModel.
 */
package sg.galreno.lib.streaming.model

data class PokeGiftsResponse(
        val gifts: List<PokeModel>,
        val userDetail: UserModel
)
