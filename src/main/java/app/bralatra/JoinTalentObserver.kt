package app.bralatra

import androidx.lifecycle.Observer
import app.login2.gone
import app.login2.visible
import app.result.Result
import com.knockknock.live.R
import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity
import sg.galreno.lib.streaming.model.talent.BralaTraModel
import sj.showToast

/**
 * Results of the join-agency screen. Mode 3: the typed code was looked up, so the form shows
 * whether it is valid. Mode 2: the code was looked up on submit, so the join request goes out with
 * the picked contract period. Mode 4: the request was sent. Mode 5: the request was cancelled.
 */
class JoinTalentObserver(private val activity: JoinBralaTraActivity, private val mode: Int) : Observer<Result<*>> {

    override fun onChanged(value: Result<*>) {
        val binding = activity.binding
        when (value) {
            is Result.Success<*> -> when (mode) {
                3 -> {
                    activity.checkedAgencyId = (value.data as BralaTraModel).bralaTraId?.toIntOrNull() ?: 0
                    binding.imgCheckValid.visible()
                    binding.tvCheckInvalid.gone()
                    binding.btnSubmit.isEnabled = true
                }
                2 -> {
                    val agencyId = (value.data as BralaTraModel).bralaTraId.orEmpty()
                    val period = activity.talentConfigs.getOrNull(activity.selectedPosition)?.key.orEmpty()
                    activity.viewModel.joinBralaTra(agencyId, period).observe(activity, JoinTalentObserver(activity, 4))
                }
                4 -> {
                    activity.showToast(activity.getString(R.string.talent_join_sent))
                    activity.finish()
                }
                else -> {
                    activity.showToast(activity.getString(R.string.talent_join_cancelled))
                    activity.finish()
                }
            }
            is Result.GenericError -> if (mode == 3) {
                activity.resetCheckState()
                binding.imgCheckValid.gone()
                binding.tvCheckInvalid.visible()
                binding.btnSubmit.isEnabled = false
            } else {
                activity.showToast(value.message ?: activity.getString(R.string.please_try_again_now))
            }
            else -> Unit
        }
    }
}
