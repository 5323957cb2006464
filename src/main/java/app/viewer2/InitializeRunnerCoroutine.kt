/*
 * Runs the PK initialising phase as a countdown. Each second it updates the on-screen timer,
 * builds a statistic for the remaining time, sends it on an IO coroutine when both a current user
 * and a PK config exist, and reports the Initialising state to the server. When the countdown
 * ends, the activity's pkController job is replaced by one that runs PkPhaseCountdown while the
 * activity is started.
 */
package app.viewer2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.PkStreamInfo
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import viewmodel.SendPkInitializingJob

class InitializeRunnerCoroutine(private val activity: BeDrabeVanActivity) {
    suspend fun run() {
        val activity = this.activity
        activity.binding.pkTimer.updateDisplay(0L)
        activity.streamViewModel.pkConfig?.pkStatus = 29
        // Counts milliseconds from 120000 down to 0 in steps of 1000, which gives 121 ticks: the
        // timer shows 120, 119 … 0, and each tick is followed by a one-second delay.
        for (i in 120000 downTo 0 step 1000) {
            val activity2 = this.activity
            activity.binding.pkTimer.updateDisplay(i / 1000L)
            val pkStatistic = BeDrabeVanActivity.buildPkStatistic(this.activity, i.toLong())
            val streamViewModel = activity2.streamViewModel
            streamViewModel.currentUser?.let { user ->
                streamViewModel.pkConfig?.let { config ->
                    streamViewModel.viewModelScope.launch(Dispatchers.IO) {
                        SendPkInitializingJob(streamViewModel, pkStatistic).invoke(this)
                    }
                }
            }
            activity2.streamViewModel.updatePkStateToServer(PkStreamInfo.StreamPkState.Initialising)
            delay(1000L)
        }
        this.activity.pkController?.cancel()
        val activity3 = this.activity
        activity3.pkController = null
        activity3.pkController = activity3.lifecycleScope.launchWhenStarted {
            PkPhaseCountdown(activity3).invoke()
        }
    }
}
