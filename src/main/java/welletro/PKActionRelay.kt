/*
 * Forwards each view and id it receives to the WelleTro layout's PK listener, if one is set.
 */
package welletro

import android.view.View
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro

internal class PKActionRelay(private val layout: WelleTro) : (View, String) -> Unit {

    override fun invoke(view: View, id: String) {
        layout.onPKActionListener?.onPkViewBound(view, id)
    }

}
