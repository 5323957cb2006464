/*
 * Forwards a plain function call to the club detail activity's back-press handling.
 */
package app.club2

import sg.galreno.klive.screen.clubscreen.ClubDetailActivity

class ClubBackPressedAction(
    private val activity: ClubDetailActivity
) : Function0<Unit> {

    override fun invoke() {

        activity.onBackPressed()
    }
}
