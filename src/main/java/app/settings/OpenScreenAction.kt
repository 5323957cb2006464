package app.settings

import sg.galreno.klive.screen.settingscreen.SettingActivity

class OpenScreenAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        // Opens the talents screen, where a user signs up as a talent.
        activity.viewModel.navigator.openSports(activity)
    }
}
