/*
 * Predicate that keeps only videos whose userId equals the given id.
 */
package video

import sg.galreno.lib.streaming.model.KKVideoModel

class UserIdFilter(private val userId: Int) : (KKVideoModel) -> Boolean {

    override fun invoke(video: KKVideoModel): Boolean {
        return video.userId == userId
    }
}
