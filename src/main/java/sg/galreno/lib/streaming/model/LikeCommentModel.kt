/*
 * Carries a like count, with no JSON name mapping.
 */
package sg.galreno.lib.streaming.model

data class LikeCommentModel(val likeCount: Int)
