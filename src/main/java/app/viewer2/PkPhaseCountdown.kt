package app.viewer2

import kotlinx.coroutines.delay
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity

/**
 * The battle phase of a PK, after the initialising countdown: counts the PK config's duration
 * (seconds) down on the PK timer, once a second; then the punishing phase begins, and the host sees the result.
 */
class PkPhaseCountdown(private val activity: BeDrabeVanActivity) {
    suspend operator fun invoke() {
        val vm = activity.streamViewModel
        val config = vm.pkConfig ?: return
        vm.updatePkStateToServer(PkStreamInfo.StreamPkState.Pk)
        var left = config.duration
        while (left >= 0) {
            config.timeLeft = left
            activity.binding.pkTimer.updateDisplay(left.toLong())
            delay(1000L)
            left--
        }
        vm.updatePkStateToServer(PkStreamInfo.StreamPkState.Punishing)
        vm.sendRtmPkPunishing(BeDrabeVanActivity.buildPkStatistic(activity, 0L))
        activity.showPkResult()
    }
}
