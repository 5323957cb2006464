/*
 * Wraps the editor activity's back-press handling as a no-argument function value.
 */
package broadcast.editor

import sg.galreno.klive.screen.messagescreen.broadcast.editor.BroadcastEditorActivity

class BackPressAction(val activity: BroadcastEditorActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
