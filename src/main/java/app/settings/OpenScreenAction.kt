package app.settings

import sg.galreno.klive.screen.settingscreen.SettingActivity

class OpenScreenAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        // Opens the join-an-agency screen with the user's talent status (a pending request can be cancelled there).
        activity.viewModel.navigator.openJoinBralaTra(activity, activity.talentStatus, 0)
    }
}
