package viewmodel

import androidx.lifecycle.ViewModel
import sg.galreno.lib.streaming.data.IvsChannelRepository

/**
 * IVS Channel ViewModel
 */
class IvsChannelViewModel(
    private val ivsChannelRepository: IvsChannelRepository
) : ViewModel()
