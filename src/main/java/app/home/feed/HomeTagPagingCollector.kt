/*
 * View model for paged home tag feeds. collectPage turns each repository Result into a Result for
 * a LiveData scope, unwrapping a successful page to its list and storing the page's next id.
 * openStream and openProfile pass straight through to the base class helpers openViewer and
 * openDialog.
 */
package app.home.feed

import android.app.Activity

import androidx.lifecycle.LiveDataScope
import app.club.launch.BaseDrMaviViewModel
import app.gift.LocalSettings
import app.result.Result
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.model.BaseDataPagingResponseModel

class HomeTagPagingCollector(
    val appLayerRepository: AppLayerRepository,
    val exploreEntityMapper: LocalSettings
) : BaseDrMaviViewModel() {
    /**
     * Cursor for the next request; each successful page in collectPage overwrites it with that
     * page's nextId.
     */
    var nextPageId: Int = 0
    var hasMore: Boolean = false

    fun openStream(activity: Activity, slug: String, image: String?, isSplitScreen: Boolean) =
        openViewer(activity, slug, image, popupAfterExit = isSplitScreen)

    fun openProfile(activity: Activity, userId: Int, userName: String) = openDialog(activity, userId, userName)

    companion object {

        suspend fun <T> collectPage(
            viewModel: HomeTagPagingCollector,
            it: Result<BaseDataPagingResponseModel<T>>,
            delegate: LiveDataScope<Result<List<T>?>>
        ) {
            // Errors are rebuilt with the same code and message because the success type changes
            // from the paging model to List<T>. Loading and Idle are passed through unchanged.
            when (it) {
                is Result.Success -> {
                    viewModel.nextPageId = it.data.nextId
                    delegate.emit(Result.Success(it.data.result))
                }
                is Result.GenericError -> {
                    delegate.emit(Result.GenericError(it.code, it.message))
                }
                Result.Loading -> delegate.emit(Result.Loading)
                Result.Idle -> delegate.emit(Result.Idle)
            }
        }

    }


}
