/*
 * Turns typing in the search box into queries and renders their results on the search screen. The
 * text passes through a StateFlow and is debounced and deduplicated. It is then switched to a
 * featured-users request when empty, or to a user search otherwise; each request is built as
 * liveData and bridged back into a Flow. A successful result picks the suggestion list or the
 * search-results view by the type of its first item, while errors and Idle are only logged.
 * collectSearchState never returns on its own, because a StateFlow never completes; it ends only
 * when its coroutine is cancelled.
 */
package search

import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import listitem.ListItem
import app.logging3.Logger2
import app.login2.gone
import app.login2.visible
import app.result.Result
import app.widget.LiveDataTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sg.galreno.klive.screen.searchscreen.SearchActivity
import sg.galreno.lib.core.view.CompoundDrawableEditText
import sg.galreno.lib.streaming.model.SuggestionUserModel

class SearchStateCollector(private val activity: SearchActivity) {
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    suspend fun collectSearchState() {
        // Starting empty means that, one second after collection begins, the empty query loads
        // featured users before any typing.
        val text = MutableStateFlow("")
        val binding = activity.binding
        with(binding.edSearch as CompoundDrawableEditText) {
            addTextChangedListener(LiveDataTextWatcher(text))
        }

        // With a one-second debounce, typing "ab" and then "abc" within a second queries only
        // "abc"; distinctUntilChanged skips a query when the settled text matches the previous
        // one.
        text
            .debounce(1000L)
            .distinctUntilChanged()
            .flatMapLatest {
                val viewModel = activity.viewModel

                // An empty query shows the featured users instead of search results
                if (it.isEmpty()) {
                    // Each featured-user result is rebuilt case by case into a new Result, so both
                    // branches yield the same stream. A failure is logged and ends this request
                    // without emitting anything.
                    liveData {
                        viewModel.appLayerRepository
                                .getFeaturedUsers()
                                .catch { error ->
                                    Logger2.logError(error)
                                }
                                .map { result ->
                                    return@map when (result) {
                                        is Result.Success -> Result.Success(result.data)
                                        is Result.GenericError -> Result.GenericError(result.code, result.message)
                                        is Result.Loading -> Result.Loading
                                        is Result.Idle -> Result.Idle
                                    }
                                }
                                .collect { result -> emit(result) }
                    }.asFlow()
                } else {
                    // Non-empty queries go to SearchUserCoroutine, which emits into this liveData
                    // block's scope.
                    liveData { SearchUserCoroutine(false, viewModel, it).invoke(this) }.asFlow()
                }
            }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success -> {
                        val items = result.data
                        // The first item decides the view, so an empty or null list falls to the
                        // search-results branch.
                        if (items?.getOrNull(0) is SuggestionUserModel) {
                            binding.txtSuggestFriend.visible()
                            activity.showSuggestFriends()
                            // Every item is cast, so a list whose first item is a
                            // SuggestionUserModel must contain only those.
                            val users: List<SuggestionUserModel>? = items?.map { it as SuggestionUserModel }
                            activity.adapter?.submitList(users)
                        } else {
                            binding.txtSuggestFriend.gone()
                            val tab = false
                            // In this branch, every item must be a ListItem or the cast throws.
                            val results: List<ListItem>? = items?.map { it as ListItem }
                            activity.showSearchResults(tab, results)
                        }
                    }
                    is Result.GenericError -> {
                        // Errors are only logged, and whatever list is already on screen stays
                        // unchanged.
                        Logger2.log((result.message ?: "unknown error"))
                    }
                    is Result.Loading -> {
                    }
                    is Result.Idle -> {
                        // Idle is treated as a network failure and only logged.
                        Logger2.log(("network error"))
                    }
                }
            }
    }
}
