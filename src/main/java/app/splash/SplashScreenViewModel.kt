/*
 * View model for the splash screen, holding the app-layer repository.
 */
package app.splash

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class SplashScreenViewModel(
    val appLayerRepository: AppLayerRepository
) : BaseViewModel() {


}
