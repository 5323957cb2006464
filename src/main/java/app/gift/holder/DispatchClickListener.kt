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

    /** The in-stream ranking's title opens the period picker. */
    constructor(fragment: app.leaderboard.InstreamLeaderBoardRankingFragment) : this({
        bottomsheet.BottomSheetSpinner.newInstance(
            fragment.getString(com.knockknock.live.R.string.bls_select_title),
            fragment.childTabTitles.toList(),
            fragment.period.typeId,
            app.leaderboard.PeriodSelectListener(fragment),
        ).show(fragment.childFragmentManager)
    })

    /** The PK error dialog's OK button closes it. */
    constructor(dialog: app.pk.dialog.PkErrorDialog) : this({ dialog.dismiss() })

    /** The external camera settings panel's back button hides the panel and hands its switches to its listener. */
    constructor(panel: sg.galreno.lib.streaming.customview.BlsSettingsPanel) : this({
        panel.visibility = View.GONE
        panel.getOnBlsSettingListeners()?.onSettingChanged(sg.galreno.lib.streaming.model.SettingConfig().apply {
            setUseExternalCam(panel.findViewById<android.widget.CompoundButton>(com.knockknock.live.R.id.switchObs).isChecked)
            setShowStreamInClub(panel.findViewById<android.widget.CompoundButton>(com.knockknock.live.R.id.switchStreamClub).isChecked)
        })
    })

    /** The dice rules picture closes the rules. */
    constructor(dialog: DiceGameplayDialog) : this({ dialog.dismissAllowingStateLoss() })

    /** The lucky bag guide's close button. */
    constructor(dialog: ValnoToFaqDialog) : this({ dialog.dismissAllowingStateLoss() })

    constructor(dialog: poke.PokeDialogFragment) : this({ dialog.dismissAllowingStateLoss() })

    /** The dimmed backdrop around the event list: closes the dialog. */
    constructor(dialog: event.EventDialog) : this({ dialog.dismissAllowingStateLoss() })

    /** A club page's banner opens that club. */
    constructor(adapter: app.gift2.GiftPagerAdapter) : this({ adapter.onClubClick?.invoke() })

    /** The waiting dialog's disconnect button: tells the dialog's owner, then closes the dialog. */
    constructor(dialog: app.chat2.WaitingDialogController.WaitingDialog) : this({
        dialog.cancelListener?.invoke()
        dialog.dismissAllowingStateLoss()
    })

    /** The red package tab's FAQ button opens the red package terms. */
    constructor(fragment: app.gift2.GiftRedPackageFragment) : this({
        app.redpackage.ui.RedPackageTermConditionDialog().show(fragment.parentFragmentManager, "RedPackageTermConditionDialog")
    })

    /** The floating text pad's button opens the title editor. */
    constructor(pad: sg.galreno.lib.streaming.customview.liveStream.BlsFloatingTextPad) : this({ pad.showTitleDialog() })

    /** The VIP pager's left button turns to the previous page, if there is one. */
    constructor(binding: app.ui.binding.ChatDialogBinding) : this({
        (binding.thirdView as androidx.viewpager2.widget.ViewPager2).let { if (it.currentItem > 0) it.currentItem = it.currentItem - 1 }
    })

    /** The VIP pager's exit button closes it. */
    constructor(fragment: vip.VipPagerFragment) : this({ fragment.dismissAllowingStateLoss() })

    /** The player's play/pause button. */
    constructor(controls: BlsPlaybackControls) : this({ controls.playbackListeners?.onPlayPause() })

    override fun onClick(v: View?) = action()
}
