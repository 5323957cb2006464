/*
 * Forwards each user model it receives to the WelleTro layout's PK listener as a user click.
 */
package welletro

import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.modules.stream.agora.ui.WelleTro

internal class PKModelActionRelay(private val layout: WelleTro) : (UserModel) -> Unit {

    override fun invoke(model: UserModel) {
        layout.onPKActionListener?.onUserClick(model)
    }

}
