/*
 * Callback that, when invoked, runs the settings activity's back-press handling.
 */
package app.settings

import sg.galreno.klive.screen.settingscreen.SettingActivity

class BackPressedAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
