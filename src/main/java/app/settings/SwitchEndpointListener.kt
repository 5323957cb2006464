/*
 * Handles the endpoint picked in the environment dialog: it logs the choice, then switches to that
 * endpoint and restarts inside the settings view model's scope.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.dialog2.EndpointEnvironmentDialog
import kotlinx.coroutines.launch
import app.logging3.Logger2
import app.club.launch.switchEndPointAndRestart
import sg.galreno.klive.screen.settingscreen.SettingActivity

class SwitchEndpointListener(private val activity: SettingActivity) : EndpointEnvironmentDialog.EndpointListener {
    override fun onEndpointSelected(endpoint: String?) {
        // A null selection is ignored without logging.
        endpoint ?: return
        Logger2.log("SWITCH ENDPOINT - $endpoint")
        activity.viewModel.apply {
            viewModelScope.launch {
                switchEndPointAndRestart(activity, endpoint)
            }
        }
    }
}
