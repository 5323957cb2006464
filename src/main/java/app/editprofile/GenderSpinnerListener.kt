/*
 * Keeps the activity's gender, selected index and label in step with the gender spinner. Positions
 * 0 and 1 map to male and female and every other position to secret.
 */
package app.editprofile

import android.view.View
import android.widget.AdapterView
import com.knockknock.live.R
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity
import sg.galreno.lib.streaming.model.Gender

class GenderSpinnerListener(private val activity: EditProfileActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // ignore re-selection of the current item
        if (position == activity.selectedGenderIndex) {
            return
        }
        // For example, position 2 gives Gender.Secret, as does any position beyond it.
        val selectGender = when (position) {
            0 -> {
                Gender.MALE
            }

            1 -> {
                Gender.Female
            }

            else -> {
                Gender.Secret
            }
        }
        if (activity.gender != selectGender.value) {
            activity.gender = selectGender.value

        }
        activity.selectedGenderIndex = position
        // The label shows the chosen item's text, or the hint string when the adapter returns null
        // for that position.
        activity.binding.tvGenderLabel.text =
            activity.binding.spnGender.adapter.getItem(position)?.toString() ?: activity.getString(
                R.string.bls_spinner_hint)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
