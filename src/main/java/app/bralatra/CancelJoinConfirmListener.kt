package app.bralatra

import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity

/** Confirmed: the pending request to join an agency is withdrawn. */
class CancelJoinConfirmListener(private val activity: JoinBralaTraActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.cancelJoin().observe(activity, JoinTalentObserver(activity, 5))
}
