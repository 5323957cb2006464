/*
 * Drives a post upload as a stream of PostUploadState values emitted into a LiveData scope. A
 * presigned-URL request comes first. On success, the video duration and the server's file names
 * are written into the creation request. Then the image, the video and an optional censor image
 * are uploaded, and their UploadState flows are combined into one progress state. When every
 * upload reports success the combined state becomes Idle, which the second stage turns into the
 * post-creation call through ResultMappingFlow. An exception anywhere upstream is logged and
 * surfaces as an Error state.
 */
package app.post

import android.media.MediaMetadataRetriever
import androidx.lifecycle.LiveDataScope
import app.logging3.Logger2
import app.result.Result
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest
import sg.galreno.lib.streaming.model.PostPresignedResponse

/**
 * The creation request is changed in place before the creation call, so the caller's object keeps
 * the duration and file names afterwards.
 */
suspend fun LiveDataScope<PostUploadState>.createPresignedPostCoroutine(
    viewModel: PostViewModel,
    presignedRequest: PostPresignedRequest,
    creationRequest: PostPresignedCreationRequest,
    videoFile: File,
    imageFile: File,
    censorImageFile: File?
) {
    // flatMapLatest means a newer result from the presigned request cancels the upload flows
    // started for the previous one.
    viewModel.postRepository.getPresignedUrl(presignedRequest)
        .flatMapLatest {
            when (it) {
                is Result.GenericError -> {
                    flowOf(PostUploadState.Error(it.message))
                }
                is Result.Success -> {
                    // get video media duration
                    val retriever = MediaMetadataRetriever()
                    // The finally block releases the retriever even when setDataSource throws;
                    // that exception then leaves this lambda and becomes an Error state in catch
                    // below.
                    val timeString = try {
                        retriever.setDataSource(videoFile.path)
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    } finally {
                        retriever.release()
                    }
                    // The metadata duration is in milliseconds and integer division truncates it
                    // to seconds: "12345" gives 12, and a missing or non-numeric value gives 0.
                    creationRequest.mediaVideoDuration =
                        (timeString?.toLongOrNull() ?: 0L) / 1000

                    // assign the correct file names based on presigned-url response
                    val response = it.data as PostPresignedResponse
                    // The cast above throws if the success payload has another type, which catch
                    // also turns into an Error; the server-chosen names overwrite the request's
                    // names.
                    creationRequest.uploadImageName = response.uploadImageName
                    creationRequest.uploadVideoName = response.uploadVideoName

                    // upload media files
                    val imageUploadStateFlow = viewModel.uploadMediaFlow(
                        imageFile,
                        response.uploadImageUrl,
                        "image"
                    )
                    // The image and video uploads are separate flows; combine below collects them
                    // concurrently.
                    val videoUploadStateFlow = viewModel.uploadMediaFlow(
                        videoFile,
                        response.uploadVideoUrl,
                        "video"
                    )

                    // null when there is no censor file or no censor upload url
                    val censorImageUploadStateFlow = censorImageFile?.let { censorFile ->
                        val url = response.uploadImageCensorUrl
                        // The censor name is set only when a censor URL exists; without one the
                        // request keeps its existing censor name and the two-flow branch runs.
                        if (url != null) {
                            creationRequest.uploadImageCensorName = response.uploadImageCensorName
                            viewModel.uploadMediaFlow(
                                censorFile,
                                url,
                                "video"
                            )
                        } else null
                    }

                    // merge flow
                    if (censorImageUploadStateFlow == null) {
                        // combine emits only after both flows have emitted once, then again on
                        // each new value; image UploadProgress(40) with video UploadSuccess yields
                        // Progress(40, 100).
                        imageUploadStateFlow.combine(videoUploadStateFlow) { imageState, videoState ->
                            val imageProgress = when (imageState) {
                                is UploadState.UploadProgress -> imageState.progress
                                UploadState.UploadSuccess -> 100
                                else -> 0
                            }
                            val videoProgress = when (videoState) {
                                is UploadState.UploadProgress -> videoState.progress
                                UploadState.UploadSuccess -> 100
                                else -> 0
                            }
                            // Success is checked before failure, so Idle means every upload
                            // finished; a single failure gives Error() even while the other upload
                            // is still in progress.
                            if (imageState is UploadState.UploadSuccess && videoState is UploadState.UploadSuccess) {
                                PostUploadState.Idle
                            } else if (imageState is UploadState.UploadFailed || videoState is UploadState.UploadFailed) {
                                PostUploadState.Error()
                            } else {
                                PostUploadState.Progress(
                                    imageProgress,
                                    videoProgress
                                )
                            }
                        }
                    } else {
                        // This is the same mapping over three inputs, and all three must succeed
                        // before Idle is produced.
                        combine(
                            imageUploadStateFlow,
                            videoUploadStateFlow,
                            censorImageUploadStateFlow
                        ) { imageState, videoState, censorState ->
                            val imageProgress = when (imageState) {
                                is UploadState.UploadProgress -> imageState.progress
                                UploadState.UploadSuccess -> 100
                                else -> 0
                            }
                            val videoProgress = when (videoState) {
                                is UploadState.UploadProgress -> videoState.progress
                                UploadState.UploadSuccess -> 100
                                else -> 0
                            }
                            val censorProgress = when (censorState) {
                                is UploadState.UploadProgress -> censorState.progress
                                UploadState.UploadSuccess -> 100
                                else -> 0
                            }
                            if (imageState is UploadState.UploadSuccess
                                && videoState is UploadState.UploadSuccess
                                && censorState is UploadState.UploadSuccess
                            ) {
                                PostUploadState.Idle
                            } else if (imageState is UploadState.UploadFailed
                                || videoState is UploadState.UploadFailed
                                || censorState is UploadState.UploadFailed
                            ) {
                                PostUploadState.Error()
                            } else {
                                PostUploadState.Progress(
                                    imageProgress,
                                    videoProgress,
                                    censorProgress
                                )
                            }
                        }
                    }
                }
                // An Idle repository result is treated as a cancellation, and Loading as zero
                // progress on all three files.
                Result.Idle -> flowOf(PostUploadState.Cancelled)
                Result.Loading -> flowOf(PostUploadState.Progress(0, 0, 0))
            }
        }.flatMapMerge {
            // flatMapMerge collects inner flows concurrently instead of cancelling them; only Idle
            // starts the creation request, and other states are forwarded as single-element flows.
            when (it) {
                is PostUploadState.Completed -> flowOf(PostUploadState.Error(null))
                is PostUploadState.Error -> flowOf(PostUploadState.Error(it.message))
                PostUploadState.Cancelled -> flowOf(PostUploadState.Cancelled)
                is PostUploadState.Progress -> {
                    flowOf(
                        PostUploadState.Progress(
                            it.thumbProgress,
                            it.videoProgress,
                            it.censorFileProgress
                        )
                    )
                }
                // ResultMappingFlow converts the creation call's results to states and deletes the
                // local files once it succeeds.
                PostUploadState.Idle -> ResultMappingFlow(
                    viewModel.postRepository.createPresignedPost(creationRequest),
                    imageFile,
                    videoFile,
                    censorImageFile
                )
            }
        }.catch {
            // Failures are logged and emitted as an error state.
            Logger2.error(it)
            // catch only sees exceptions from the operators above it, not from the emit in
            // collect; after it emits Error, the flow completes.
            emit(PostUploadState.Error(it.message))
        }.collect {
            // States reach the LiveData in arrival order; the function returns only when the whole
            // chain completes or is cancelled.
            emit(it)
        }
}
