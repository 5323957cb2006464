package app.gift.holder

import android.view.View
import app.chat2.OptionsBottomSheet
import app.valnoto.ValnoToFaqDialog
import dice.DiceGameplayDialog
import sg.galreno.lib.streaming.customview.liveStream.BlsPlaybackControls

/** A click whose action depends on the screen it was made for. */
class DispatchClickListener private constructor(private val action: () -> Unit) : View.OnClickListener {

    /** The sheet's cancel button: tells the sheet's owner, then closes the sheet. */
    constructor(sheet: OptionsBottomSheet) : this({
        sheet.onCancel?.invoke()
        sheet.dismiss()
    })

    /** The dice rules picture closes the rules. */
    constructor(dialog: DiceGameplayDialog) : this({ dialog.dismissAllowingStateLoss() })

    /** The lucky bag guide's close button. */
    constructor(dialog: ValnoToFaqDialog) : this({ dialog.dismissAllowingStateLoss() })

    /** A club page's banner opens that club. */
    constructor(adapter: app.gift2.GiftPagerAdapter) : this({ adapter.onClubClick?.invoke() })

    /** The player's play/pause button. */
    constructor(controls: BlsPlaybackControls) : this({ controls.playbackListeners?.onPlayPause() })

    override fun onClick(v: View?) = action()
}
