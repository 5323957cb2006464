package app.timerange

import android.view.View
import app.galsazo.ObvoMexFragment
import app.galsazo.TimeRangeSelectListener
import bottomsheet.BottomSheetSpinner
import com.knockknock.live.R

/**
 * A tap on the top-fans title offers the ranking periods, with the current one selected.
 */
class TimeRangeClickListener(private val fragment: ObvoMexFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        BottomSheetSpinner.newInstance(
            fragment.getString(R.string.bls_select_title),
            fragment.tabTitles.toList(),
            fragment.timeRange.code,
            TimeRangeSelectListener(fragment),
        ).show(fragment.childFragmentManager)
    }
}
