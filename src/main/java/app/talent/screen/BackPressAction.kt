/*
 * Wraps the activity's back-press handling as a function that takes no arguments.
 */
package app.talent.screen

import sg.galreno.klive.screen.talentscreen.view.TalentsActivity

class BackPressAction(val activity: TalentsActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }

}
