package app.viewmodel

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * The plain screen view model: the shared session and navigation helpers, with the app-layer
 * repository at hand.
 */
class AppViewModel(val appLayerRepository: AppLayerRepository) : BaseViewModel()
