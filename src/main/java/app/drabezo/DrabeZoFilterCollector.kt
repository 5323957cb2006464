/*
 * Adjusts paged post results on their way to a downstream collector. On a refresh load, a
 * successful page is marked as refreshed and changed in place, and values from other loads are not
 * changed. In that page, each stream item without a cover image gets a cover. Every value, success
 * or not, is then emitted unchanged to downstream.
 */
package app.drabezo

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.UserPostModel

class DrabeZoFilterCollector(
    val downstream: FlowCollector<Result<BaseDataPagingResponseModel<UserPostModel>>>,
    val refreshed: Boolean
) :
    FlowCollector<Result<BaseDataPagingResponseModel<UserPostModel>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<UserPostModel>>) {
        if (refreshed) {
            if (value is Result.Success) {
                value.data.isRefreshed = refreshed
                value.data.result?.forEach {

                    if (it.isStreamItem()) {
                        val stream = it.stream!!
                        val coverImage = stream.coverImage
                        // streams without a cover fall back to the publisher's avatar
                        if (coverImage.isNullOrBlank()) {
                            // The cover becomes the publisher's avatar, or an empty string if the
                            // avatar is null or blank, so after this the cover is never null.
                            val avatarUrl = it.stream!!.publisher.userImage
                            it.stream!!.coverImage = if (avatarUrl.isNullOrBlank()) "" else avatarUrl
                        }
                    }

                }
            }
        }

        val mappedList = value

        downstream.emit(mappedList)


    }


}
