package welletro

import android.content.res.Resources
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro

/**
 * Sends to the WelleTro height channel the screen height left below the disconnect button,
 * less 60dp.
 */
internal class WelleTroHeightCollector(
    private val layout: WelleTro
) {

    /**
     * With no disconnect button, y and height both count as 0, so the whole screen height less
     * 60dp is sent.
     */
    suspend fun collect() {
        val disconnectBtnY = layout.disconnectButton?.y?.toInt() ?: 0
        val btnHeight = layout.disconnectButton?.height ?: 0

        // Example: 2000px screen, button at y 1500, 100px tall, density 3: 2000 - 1500 - 100 - 180
        // = 220.
        layout.disconnectButtonHeightChannel.send(
            Resources.getSystem().displayMetrics.heightPixels - disconnectBtnY - btnHeight -
                (if (Resources.getSystem() != null) (Resources.getSystem().displayMetrics.density * 60F).toInt() else 0)
        )
    }

}
