/*
 * Handles the edit-profile screen's clicks, with one listener per button and actionId choosing the
 * branch. Depending on the code, it opens a birthday picker limited to ages 17 to 80 and prefilled
 * from the stored birthday, a cached country picker, or the avatar source dialog. Saving validates
 * both names, compares the form with the stored user model, and sends the update to the view
 * model, whose results go to a ResultObserver. Any other actionId opens the gender spinner.
 */
package app.editprofile

import android.app.DatePickerDialog
import android.view.View
import androidx.core.content.ContextCompat
import app.country.CountryPickerDialog
import app.login2.throttleClick
import app.observers.ResultObserver
import util.DimensionUtils
import app.logging3.Logger2
import app.util.showToast
import com.knockknock.live.R
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity
import sg.galreno.lib.streaming.model.request.EditProfileResponseModel
import java.util.Calendar
import java.util.Locale

class EditProfileClickListener(
    private val activity: EditProfileActivity,
    private val actionId: Int,
) :
    View.OnClickListener {

    /**
     * These four codes select the branch in onClick; a listener built with any other value falls
     * through to the gender spinner branch.
     */
    companion object {
        private const val CHOOSE_BIRTHDAY = 0
        private const val CHOOSE_COUNTRY = 1
        private const val CHANGE_AVATAR = 2
        private const val SAVE_PROFILE = 3
    }

    override fun onClick(v: View) {
        //prevent throttle click
        when (actionId) {
            CHOOSE_BIRTHDAY -> {
                v.throttleClick()
                // The picker starts on today's date unless the stored birthday parses below.
                val c = Calendar.getInstance()
                var dpYear = c[Calendar.YEAR]
                var dpMonth = c[Calendar.MONTH]
                var dpDay = c[Calendar.DAY_OF_MONTH]
                //parse
                val dobString: String = DimensionUtils.getDOB(activity.userModel.doB, activity.applicationContext)
                // The formatted birthday is read as day/month/year: "15/03/1990" gives year 1990,
                // month 2 because Calendar months start at 0, and day 15. A string with no slash,
                // or with other than three parts, leaves today's date in place.
                if (!dobString.isBlank() && dobString.contains("/")) {
                    val parts = dobString.split("/".toRegex()).toTypedArray()
                    if (parts.size == 3) {
                        dpYear = parts[2].toInt()
                        dpMonth = parts[1].toInt() - 1
                        dpDay = parts[0].toInt()
                    }

                }
                val context = activity
                // A date set in this dialog is reported to an EditProfileDateListener for this
                // activity rather than written here.
                val datePickerDialog = DatePickerDialog(context, activity.datePickerTheme, EditProfileDateListener(activity), dpYear, dpMonth, dpDay)
                val datePicker = datePickerDialog.datePicker
                val c1 = Calendar.getInstance()
                // Today's month and day, taken 17 years back, becomes the latest date the picker
                // allows.
                c1.set(c1[Calendar.YEAR] - 17, c1[Calendar.MONTH], c1[Calendar.DAY_OF_MONTH])
                //limit user must 17+
                datePicker.maxDate = c1.timeInMillis
                //only 80 allowed
                val c2 = Calendar.getInstance()
                // The earliest allowed date is the same day 80 years back, so the picker spans 63
                // years.
                c2.set(c2[Calendar.YEAR] - 80, c2[Calendar.MONTH], c2[Calendar.DAY_OF_MONTH])
                datePickerDialog.datePicker.minDate = c2.timeInMillis
                try {
                    // The dialog creates its buttons only once shown, so their colors are set
                    // after show(); a failure here is logged instead of ending the click.
                    datePickerDialog.show()
                    datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.black))
                    datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.colorAccent))
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
            }

            CHOOSE_COUNTRY -> {
                v.throttleClick()
                // The picker is built once and kept on the activity, so later clicks reuse it with
                // the country list fetched on the first click.
                if (activity.countryPickerDialog == null) {
                    activity.countryPickerDialog =
                        CountryPickerDialog(activity,
                            activity.viewModel.getCountries(),
                            showDialingCode = false,
                            listener = CountryPickerListener(
                                activity))
                }
                activity.countryPickerDialog!!.show()
            }

            CHANGE_AVATAR -> {
                v.throttleClick()
                // Picking a new avatar is left to the view model's dialog; this branch only opens
                // it.
                activity.viewModel.showMediaSourceDialog(activity)
            }

            SAVE_PROFILE -> {
                v.throttleClick()
                //prevent input nothing
                var isReady = true
                // Only the first empty field gets an error and focus: display name is checked
                // before username, so with both blank just the display name is flagged.
                if (activity.binding.edtDisplayName.text.toString().trim().isBlank()
                ) {
                    isReady = false
                    activity.binding.edtDisplayName.error = activity.getString(R.string.please_input_display_name)
                    activity.binding.edtDisplayName.requestFocus()
                } else if (activity.binding.edtUsername.text.toString().trim().isBlank()) {
                    isReady = false
                    activity.binding.edtUsername.error = activity.getString(R.string.please_input_username)
                    activity.binding.edtUsername.requestFocus()
                }
                if (isReady) {
                    //check data changed or avatar image changed?
                    var isDataChanged = false
                    // A save proceeds only if something differs: the trimmed display name,
                    // username, about, birthday text or nationality text compared with the stored
                    // model, the gender, or any new avatar. Birthday text is compared with "" when
                    // the stored birthday is null.
                    if (activity.binding.edtDisplayName.text.toString()
                            .trim() != activity.userModel.displayName ||
                        activity.binding.edtUsername.text.toString()
                            .trim() != activity.userModel.userName ||
                        activity.gender != activity.userModel.gender ||
                        activity.binding.edtAbout.text.toString()
                            .trim() != activity.userModel.about ||
                        activity.binding.edtDob.text.toString()
                            .trim() != (if (activity.userModel.doB != null) DimensionUtils.getDOB(activity.userModel.doB,
                                activity.applicationContext) else "")
                        ||
                        activity.binding.edtNationality.text
                            .trim() != activity.userModel.countryCode || activity.avatarUri != null
                    ) {
                        isDataChanged = true
                    }
                    // The request is a copy of userModel with trimmed fields and the birthday as
                    // day/month/year (picked or the user's own); the user name stays, as no call saves it. A new avatar's local
                    // path replaces avatarUrl, and countryCode is the picked ISO code lowercased
                    // with Locale.ROOT so the device locale cannot alter it, or the user's own if none was
                    // picked.
                    if (isDataChanged) {
                        //construct request
                        val userCreator =
                            activity.userModel.copy(displayName = activity.binding.edtDisplayName.text.toString()
                                .trim(),
                                doB = activity.birthday ?: activity.userModel.doB?.let { DimensionUtils.getDOB(it, activity) },
                                profileEmail = activity.binding.edtEmail.text.toString().trim(),
                                profilePhone = activity.binding.edtPhone.text.toString().trim(),
                                about = activity.binding.edtAbout.text.toString().trim(),
                                avatarUrl = activity.avatarUri?.path ?: activity.userModel.avatarUrl,
                                lastDateChangeAvatar = activity.lastAvatarKey,
                                gender = activity.gender,
                                countryCode = (activity.country?.isoCode?.lowercase(Locale.ROOT)) ?: activity.userModel.countryCode
                            )

                        // The LiveData is observed with the activity as lifecycle owner, so
                        // ResultObserver gets results while the activity is started and is removed
                        // when it is destroyed.
                        val userRepository = activity.viewModel
                        val avatarRefFile = activity.avatarUri
                        userRepository.updateRemoteUserProfile(userCreator, avatarRefFile)
                            .observe(activity, ResultObserver(activity))
                    } else {
                        // Nothing is sent when no compared value differs; a toast says so instead.
                        activity.showToast(R.string.bls_error_message_no_data_changed)
                    }
                }
            }

            else -> {
                // Unlike the other branches, this one makes no throttleClick call before opening
                // the spinner.
                activity.binding.spnGender.performClick()
            }
        }
    }
}
