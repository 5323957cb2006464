/*
 * Relays announcement events as a flow to the view model's event handler, skipped when it is null.
 */
package viewmodel

import androidx.lifecycle.asFlow

class AnnouncementGiftCollector(private val viewModel: StreamViewModel) {
    suspend operator fun invoke() {
        viewModel.announcementEvents.asFlow().collect {
            viewModel.eventHandler?.dispatchData(it)
        }
    }
}
