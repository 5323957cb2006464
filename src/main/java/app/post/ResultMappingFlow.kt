/*
 * Wraps a Result flow so that collecting it sends every value through a ResultMappingCollector,
 * which turns the results into upload states for the given collector.
 */
package app.post

import app.result.Result
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMappingFlow(
    private val source: Flow<Result<*>>,
    private val imageFile: File,
    private val videoFile: File,
    private val censorImageFile: File?
) : Flow<PostUploadState> {

    override suspend fun collect(collector: FlowCollector<PostUploadState>) =
        source.collect(ResultMappingCollector(collector, imageFile, videoFile, censorImageFile))
}
