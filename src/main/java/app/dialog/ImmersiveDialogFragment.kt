/*
 * Replaces the base system UI flags with immersive sticky ones; immersive decides how much system
 * UI is hidden when onCreateDialog applies them.
 */
package app.dialog

import android.view.View
import android.view.Window

abstract class ImmersiveDialogFragment: BaseDialogFragment() {

    protected var immersive = false


    override fun applySystemUiFlags(window: Window) {
        window.decorView.apply {
            // True hides only the navigation bar; false also hides the status bar and lays content
            // out beneath it.
            if (immersive) {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }

            else {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
    }
}
