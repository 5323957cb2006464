package app.listener

import android.widget.CompoundButton
import app.talent.BralaTraFragment

/**
 * Ticking or unticking the terms box re-checks whether the application can be submitted.
 */
class CheckedChangeListener(private val fragment: BralaTraFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateSubmitState()
    }
}
