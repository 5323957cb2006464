/*
 * View callback that ignores its argument and shows a new HowToUnlockDialog through the level
 * screen's support fragment manager.
 */
package app.levels

import android.view.View
import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity
import ui.levelunlock.HowToUnlockDialog

class GiftDialogOpener(
    private val activity: MyLevelActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        val dialog = HowToUnlockDialog()
        dialog.showDialog(activity.supportFragmentManager)
    }
}
