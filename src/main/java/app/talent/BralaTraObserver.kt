/*
 * Turns the results of loading and saving the agency settings into changes on the settings screen.
 * On a successful load (mode 0), BralaTraObserver hands the agency and its config groups to
 * showSettings, which stores the options and current picks on the fragment and fills the form. On
 * a successful save (mode 1), it keeps the returned agency and shows a toast. Generic errors show
 * their message or a fallback text, and any other result, such as loading, is ignored.
 */
package app.talent

import androidx.lifecycle.Observer
import app.result.Result
import app.toast.showToast
import com.knockknock.live.R
import sg.galreno.lib.streaming.model.talent.BralaTraModel
import sg.galreno.lib.streaming.model.talent.TalentConfigModel
import sg.galreno.lib.streaming.model.talent.TalentConfigType
import sg.galreno.lib.streaming.model.talent.TalentConfigsModel

/**
 * Results of the agency settings screen: mode 0 the loaded settings, 1 the saved ones.
 */
class BralaTraObserver(private val fragment: BralaTraSettingsFragment, private val mode: Int) : Observer<Result<*>> {

    override fun onChanged(value: Result<*>) {
        when (value) {
            is Result.Success<*> -> if (mode == 0) {
                // The cast checks only that the data is a Pair; its element types are not checked
                // here.
                @Suppress("UNCHECKED_CAST")
                val loaded = value.data as Pair<BralaTraModel, List<TalentConfigsModel>>
                fragment.showSettings(loaded.first, loaded.second)
            } else {
                (value.data as? BralaTraModel)?.let { fragment.agencyModel = it }
                // The toast shows even when the data is not a BralaTraModel and agencyModel keeps
                // its old value.
                fragment.showToast(R.string.creator_agency_saved)
            }
            is Result.GenericError -> fragment.requireContext().showToast(
                value.message ?: fragment.getString(R.string.creator_try_again)
            )
            else -> Unit
        }
    }
}

/** Fills the form with the agency and the share options of each kind, selecting its current ones. */
fun BralaTraSettingsFragment.showSettings(agency: BralaTraModel, configs: List<TalentConfigsModel>) {
    // A type with no matching config group gets an empty option list.
    fun options(type: TalentConfigType) = configs.firstOrNull { it.configType == type.value }?.data ?: emptyList()
    // Gives -1, the "nothing picked" state, when no key matches; a null current matches only an
    // option whose key is null.
    fun indexOf(list: List<TalentConfigModel>, current: TalentConfigModel?) = list.indexOfFirst { it.key == current?.key }
    agencyModel = agency
    subscriptionOptions = options(TalentConfigType.SUBSCRIPTION_PERCENT)
    tippingOptions = options(TalentConfigType.TIPPING)
    nordeNixOptions = options(TalentConfigType.PAY_PER_VIEW)
    liveStreamOptions = options(TalentConfigType.LIVE_STREAM_PERCENT)
    // The indexes come after the option lists because indexOf searches the lists just assigned.
    subscriptionIndex = indexOf(subscriptionOptions, agency.subscriptionPercent)
    tippingIndex = indexOf(tippingOptions, agency.tippingPercent)
    nordeNixIndex = indexOf(nordeNixOptions, agency.nordeNixPercent)
    liveStreamIndex = indexOf(liveStreamOptions, agency.liveStreamPercent)
    binding.edtId.setText(agency.bralaTraId)
    binding.edtName.setText(agency.bralaTraName)
    binding.tvSubscription.text = agency.subscriptionPercent?.name
    binding.tvTipping.text = agency.tippingPercent?.name
    binding.tvNordeNix.text = agency.nordeNixPercent?.name
    binding.tvLiveStream.text = agency.liveStreamPercent?.name
    binding.tvUpdateDate.text = agency.updatedAt
}
