/*
 * Wraps a club id in a ClubsDetailRequest and returns the client's ClubModel response, with no
 * check on the id or the result.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.ClubModel
import sg.galreno.lib.streaming.model.request.ClubsDetailRequest

suspend fun DefaultStreamRepository.getClubDetail(clubId: Int): BaseResponseModel<ClubModel> {
    val clubsDetailRequest = ClubsDetailRequest(clubId = clubId)
    return client.getClubDetail(clubsDetailRequest)
}
