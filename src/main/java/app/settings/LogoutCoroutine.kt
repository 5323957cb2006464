/*
 * Suspend wrapper that calls the activity's logout and returns its result.
 */
package app.settings

import sg.galreno.klive.screen.settingscreen.SettingActivity

internal suspend fun logoutCoroutine(
    activity: SettingActivity
) = run { activity.logout() }
