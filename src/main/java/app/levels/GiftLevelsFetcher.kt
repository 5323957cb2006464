/*
 * Collects the repository's gift-for-levels flow into the view model's levels LiveData; an
 * upstream error is logged and ends collection.
 */
package app.levels

import kotlinx.coroutines.flow.catch
import logging.Logger

class GiftLevelsFetcher(
    private val viewModel: MyLevelViewModel
) {
    suspend fun fetch() {
        viewModel.repository
            .getGiftForLevels()
            .catch { error ->
                Logger.error(error)
            }
            .collect {
                viewModel.levels.postValue(it)
            }
    }
}
