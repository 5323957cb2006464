/*
 * Click callback that starts logout in the activity's lifecycle scope, which cancels it once the
 * activity is destroyed.
 */
package app.settings

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.galreno.klive.screen.settingscreen.SettingActivity

class LogoutClickAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch { logoutCoroutine(activity) }
    }
}
