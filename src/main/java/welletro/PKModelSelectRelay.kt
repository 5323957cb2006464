/*
 * Passes each received user model to the WelleTro layout's PK listener through onUserClick, when
 * one is set.
 */
package welletro

import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro

internal class PKModelSelectRelay(private val layout: WelleTro) : (UserModel) -> Unit {

    override fun invoke(model: UserModel) {
        layout.onPKActionListener?.onUserClick(model)
    }

}
