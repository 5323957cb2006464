package app.bralatra

import bottomsheet.BottomSheetSpinner
import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity

/** The talent option picked in the sheet: remembered and shown on the option field. */
class TalentConfigSelectListener(private val activity: JoinBralaTraActivity) : BottomSheetSpinner.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        activity.selectedPosition = position
        activity.binding.tvTalentOption.text = activity.talentConfigs.getOrNull(position)?.name.orEmpty()
    }
}
