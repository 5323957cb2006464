/*
 * A no-argument callback that, when invoked, hands off to the conversations screen's own
 * back-press handling.
 */
package app.chat4

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import sg.galreno.klive.screen.messagescreen.ConversationsActivity

class BackPressedAction(
    private val activity: ConversationsActivity
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        activity.onBackPressed()
    }
}
