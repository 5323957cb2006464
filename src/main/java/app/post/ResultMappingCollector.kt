/*
 * Converts a flow of repository Result values into PostUploadState values for a downstream
 * collector, to finish a post creation. Each result is translated and forwarded at once. A success
 * first deletes the local image, the video and the optional censor file, then emits Completed with
 * the returned post data.
 */
package app.post

import app.result.Result
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import sg.galreno.lib.streaming.model.PostDataModel

class ResultMappingCollector(
    private val downstream: FlowCollector<PostUploadState>,
    private val imageFile: File,
    private val videoFile: File,
    private val censorImageFile: File?
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        downstream.emit(
            when (value) {
                is Result.GenericError -> PostUploadState.Error(value.message)
                Result.Idle -> PostUploadState.Cancelled
                Result.Loading -> PostUploadState.Progress(100, 100, 100)
                is Result.Success -> {
                    imageFile.delete()
                    videoFile.delete()
                    censorImageFile?.delete()
                    PostUploadState.Completed(value.data as PostDataModel)
                }
            }
        )
    }
}
