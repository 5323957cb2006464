package app.drabevan

import android.view.View
import sg.galreno.lib.streaming.customview.liveStream.BlsDrabeVanScreenControllers

/**
 * One click listener for the host screen's buttons; action names the button: 0 chat (its input),
 * 1 host avatar (invite), 2 beauty (gift), 3 share, 4 switch camera, 5 cart, 6 promo code,
 * 7 top info (its gold and popularity: the top fans), 8 PK, 9 poke/invite all watchers.
 */
class HostControlClickListener(private val controllers: BlsDrabeVanScreenControllers, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val listeners = controllers.listeners
        when (action) {
            0 -> listeners?.onBackClick()
            1 -> listeners?.onInviteClick()
            2 -> listeners?.onGiftClick()
            3 -> listeners?.onShareClick()
            4 -> listeners?.onSwitchCamera()
            5 -> listeners?.onCartClick()
            6 -> listeners?.onPromoCodeClick()
            7 -> listeners?.onStartPk()
            8 -> listeners?.onPkClick()
            else -> controllers.inviteValidWatchers(view)
        }
    }
}
