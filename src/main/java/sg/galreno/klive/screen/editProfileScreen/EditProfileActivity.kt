/*
 * Reads the cached user from preference storage and closes at once when there is none. Otherwise
 * it fills the form from that user and wires listeners. Each watcher, click listener and spinner
 * listener is a small object that calls back into this activity. One listener class serves several
 * views, told apart by the integer it is built with. Edits made between callbacks live in the
 * public fields, such as avatarUri, birthday, country, gender and selectedGenderIndex.
 */
package sg.galreno.klive.screen.editProfileScreen

import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import app.country.CountryPickerDialog
import app.editprofile.AboutWatcher
import app.editprofile.BackPressedAction
import app.editprofile.DisplayNameWatcher
import app.editprofile.EditProfileClickListener
import app.editprofile.TextFieldClickListener
import app.editprofile.EditProfileViewModel
import app.editprofile.GenderSpinnerListener
import app.editprofile.UsernameWatcher
import app.image.loadAvatar
import app.ui.binding.EditProfileBinding
import app.util.showToast
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.Country
import sg.galreno.lib.streaming.model.Gender
import util.DimensionUtils

/**
 * Edits the signed-in user's profile: photo, names, about, contact details, birthday, country and
 * gender. Save sends only a changed profile.
 */
class EditProfileActivity : BaseDrMaviActivity() {

    val viewModel: EditProfileViewModel by viewModel()

    lateinit var binding: EditProfileBinding
    lateinit var userModel: sg.galreno.lib.streaming.model.UserModel
    @JvmField var avatarUri: Uri? = null
    @JvmField var lastAvatarKey = 0L
    @JvmField var birthday: String? = null
    @JvmField var country: Country? = null
    /**
     * Kept so updateCountry can dismiss the picker; the safe call skips the dismiss when no dialog
     * is held.
     */
    @JvmField var countryPickerDialog: CountryPickerDialog? = null
    /**
     * Starts as the cached user's gender.
     */
    @JvmField var gender: String? = null
    /**
     * Starts at -1, and nothing in onCreate changes it.
     */
    @JvmField var selectedGenderIndex = -1
    /** The date picker's theme; 0 is the activity's own. */
    val datePickerTheme = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        binding = EditProfileBinding.bind(findViewById(android.R.id.content))
        // With no cached user the return stops the rest of onCreate, so userModel stays
        // uninitialised and no listener is attached.
        val user = viewModel.preferenceStorage.cachedUserInfo
        if (user == null) {
            finish()
            return
        }
        userModel = user
        gender = user.gender
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressedAction(this))
        binding.toolbar.setCenterTitle(R.string.profile_edit)
        binding.imgAvatar.loadAvatar(user.avatarUrl)
        binding.edtDisplayName.setText(user.displayName)
        binding.edtUsername.setText(user.userName)
        binding.edtAbout.setText(user.about)
        binding.edtEmail.setText(user.email)
        binding.edtPhone.setText(user.phone)
        // A null birthday shows as empty; otherwise DimensionUtils.getDOB formats it.
        binding.edtDob.text = if (user.doB != null) DimensionUtils.getDOB(user.doB, this) else ""
        // Shows the stored country code as it is. A country picked later shows its ISO code
        // upper-cased instead (see updateCountry).
        binding.edtNationality.text = user.countryCode.orEmpty()

        // The watchers are added after the fields are filled, so the initial setText calls don't
        // reach them.
        binding.edtDisplayName.addTextChangedListener(DisplayNameWatcher(this))
        binding.edtUsername.addTextChangedListener(UsernameWatcher(this))
        binding.edtAbout.addTextChangedListener(AboutWatcher(this))
        // The index picks the action: 0 date of birth, 1 nationality, 2 avatar, 3 save, 4 gender
        // label.
        binding.edtDob.setOnClickListener(EditProfileClickListener(this, 0))
        binding.edtNationality.setOnClickListener(EditProfileClickListener(this, 1))
        binding.imgAvatar.setOnClickListener(EditProfileClickListener(this, 2))
        binding.btnSave.setOnClickListener(EditProfileClickListener(this, 3))
        binding.tvGenderLabel.setOnClickListener(EditProfileClickListener(this, 4))
        // The index tells the listener whether the primary (0) or the secondary (1) label was
        // tapped.
        binding.tvFieldPrimary.setOnClickListener(TextFieldClickListener(this, binding, 0))
        binding.tvFieldSecondary.setOnClickListener(TextFieldClickListener(this, binding, 1))

        binding.spnGender.adapter = ArrayAdapter.createFromResource(this, R.array.profile_genders, android.R.layout.simple_spinner_dropdown_item)
        // The spinner position is taken as the Gender ordinal, so R.array.profile_genders must
        // list genders in the enum's order. When nothing matches, indexOfFirst gives -1 and the
        // spinner keeps its default.
        val genderIndex = Gender.values().indexOfFirst { it.value == user.gender }
        if (genderIndex >= 0) binding.spnGender.setSelection(genderIndex)
        binding.spnGender.onItemSelectedListener = GenderSpinnerListener(this)
    }

    /**
     * Typing in a field clears the error shown on it; the same holds for username and about below.
     */
    fun onDisplayNameChanged() {
        binding.edtDisplayName.error = null
    }

    fun onUsernameChanged() {
        binding.edtUsername.error = null
    }

    fun onAboutChanged() {
        binding.edtAbout.error = null
    }

    /** A tap on a field's label explains the field. */
    fun onTextFieldClicked(text: String) {
        showToast(text)
    }

    /**
     * Stores the pick and shows its upper-cased ISO code, or an empty string when the code is
     * null. It then closes the picker if one is held.
     */
    fun updateCountry(country: Country) {
        this.country = country
        binding.edtNationality.text = country.isoCode?.uppercase().orEmpty()
        countryPickerDialog?.dismiss()
    }

    companion object {
        const val NONE = 0
    }
}
