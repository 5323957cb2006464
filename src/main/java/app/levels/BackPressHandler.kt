/*
 * Lets the level screen's back-press behaviour be passed around as a no-argument function.
 */
package app.levels

import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity

class BackPressHandler(
    private val activity: MyLevelActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
