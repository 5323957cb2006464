/*
 * Converts each paged Result of recent stream entities into a Result holding a new paging model of
 * ExploreStreamModel, and emits it to the wrapped collector. Errors keep their code and message;
 * Loading and Idle pass through as the same objects. Every incoming value yields exactly one
 * emission.
 */
package app.home.feed

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.ExploreStreamModel
import sg.galreno.lib.streaming.model.StreamType
import sg.galreno.lib.streaming.model.StreamsRecentEntity

// Maps a page of recent stream entities to explore stream models, keeping the paging info.
class StreamMapCollector(
    private val delegate: FlowCollector<Result<*>>,
    private val viewModel: HomeTagPagingCollector
) :
    FlowCollector<Result<BaseDataPagingResponseModel<StreamsRecentEntity>>> {
    override suspend fun emit(value: Result<BaseDataPagingResponseModel<StreamsRecentEntity>>) {
        val result = when (value) {
            is Result.Success -> {
                val streams = value.data

                // A null page result maps to an empty list rather than an error. An empty or null
                // cover image falls back to the publisher's user image. For example, a cover of ""
                // with a user image set gives the user image. A missing publisher gives user id 0,
                // country code "US" and false or 0 for its flags. The VIP flag is true only when
                // streamType equals StreamType.VIP.value. The flag after firstLive is true only
                // for publisher businessType 1 or 2.
                val items = (streams.result ?: emptyList()).map { entity ->
                    ExploreStreamModel(
                        entity.streamId,
                        entity.streamUrl,
                        entity.slug,
                        (if (!entity.coverImage.isNullOrEmpty()) entity.coverImage else null)
                            ?: entity.publisher?.userImage,
                        entity.isRecorded,
                        entity.publisher?.userId ?: 0,
                        entity.publisher?.userName,
                        entity.publisher?.displayName,
                        entity.title,
                        entity.viewCount,
                        entity.tagName,
                        entity.duration,
                        entity.streamType == StreamType.VIP.value,
                        entity.purchased,
                        entity.beginStream,
                        entity.publisher?.firstLive ?: false,
                        entity.publisher?.businessType == 1 || entity.publisher?.businessType == 2,
                        entity.publisher?.countryCode ?: "US",
                        entity.publisher?.totalGoldFans ?: 0,
                        entity.publisher?.isSeller ?: false,
                        entity.screenType,
                        entity.publisher?.isPk ?: false,
                        entity.publisher?.popularityIndex ?: 0,
                        entity.publisher?.isRedPacket ?: false,
                        entity.streamThumbnailFrame
                    )
                }

                // The mapped list is copied into a fresh mutable list. isEnd, nextId and
                // totalRecords are copied from the source page, so paging continues from the same
                // cursor.
                val newList = mutableListOf<ExploreStreamModel>()
                newList.addAll(items)
                val data = BaseDataPagingResponseModel<ExploreStreamModel>().apply {
                    isEnd = streams.isEnd
                    nextId = streams.nextId
                    totalRecords = streams.totalRecords
                    result = newList
                }
                Result.Success(data)
            }
            is Result.GenericError -> {
                Result.GenericError(value.code, value.message)
            }
            Result.Loading -> Result.Loading
            Result.Idle -> Result.Idle
        }
        delegate.emit(result)
    }
}
