/*
 * Adds a required slug and a type defaulting to one to BasePagingRequestModel.
 */
package sg.galreno.lib.streaming.model.request

data class CommentListOfStreamRequestModel(
    private var slug: String,
    private var type: Int = 1,
) : BasePagingRequestModel()
