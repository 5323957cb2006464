/*
 * Holds the post repository and the paging cursor that fenleTiaFetchCoroutine reads and advances.
 */
package fenletia

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.PostRepository

internal class FenleTiaViewModel(val postRepository: PostRepository): BaseViewModel() {
    var nextId: Int = 0
}
