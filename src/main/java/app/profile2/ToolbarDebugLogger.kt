/*
 * After a one-second delay, logs the toolbar's height and width with 36 converted to pixels;
 * throws if headerBinding is null by then.
 */
package app.profile2

import app.logging3.Logger2
import util.DimensionUtils
import kotlinx.coroutines.delay

internal suspend fun ToolbarDebugLogger(fragment: ProfileFragment) {
    delay(1 * 1000L)
    Logger2.debug("Debug height: ${fragment.headerBinding!!.toolbar.toolbarHeight} || width: ${fragment.headerBinding!!.toolbar.toolbarWidth} ${DimensionUtils.toPixels(36)}")
}
