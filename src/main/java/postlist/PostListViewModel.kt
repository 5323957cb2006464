/*
 * ViewModel holding the post list's paged response, which stays null until something assigns
 * posts.
 */
package postlist

import androidx.lifecycle.ViewModel
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel
import sg.galreno.lib.streaming.model.UserPostModel
import org.koin.core.component.KoinComponent

class PostListViewModel : ViewModel(), KoinComponent {

    var posts: BaseDataPagingResponseModel<UserPostModel>? = null
}
