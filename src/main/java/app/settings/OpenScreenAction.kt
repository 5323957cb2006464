package app.settings

import sg.galreno.klive.screen.settingscreen.SettingActivity

class OpenScreenAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        // Navigates to whatever target the view model's navigator holds at invoke time.
        activity.viewModel.navigator.navigate(activity)
    }
}
