/*
 * Builds the settings binding by hand from the activity_setting views and connects each row. Some
 * rows open screens through the view model's navigator, and others go through SettingClickListener
 * with a mode number. The five switches are filled from the cached user; on change, each saves a
 * copy of the cached user with one flag changed. The talent status is fetched in onCreate and
 * passed to SettingObserver mode 0. bralaTraStatus is read only when row 16 is tapped, and logout
 * and checkUpdates are entry points for other callers.
 */
package sg.galreno.klive.screen.settingscreen

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import app.config3.BeliveConfig
import app.result.Result
import app.settings.BackPressedAction
import app.settings.OpenScreenAction
import app.settings.SettingClickListener
import app.settings.SettingObserver
import app.settings.SettingViewModel
import app.settings.talentStatusCoroutine
import app.settings.checkUpdatesCoroutine
import androidx.lifecycle.LiveData
import app.ui.binding.SettingsBinding
import com.knockknock.live.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.klive.common.view.CustomToolbar
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.klive.screen.kdealscreen.KDealsListActivity
import sg.galreno.lib.streaming.model.UserModel
import sg.galreno.lib.streaming.model.talent.BralaTraStatus
import sg.galreno.lib.streaming.model.talent.TalentStatus

/**
 * The signed-in user's settings: edit profile, blocked users, update check, help, log out, the
 * server choice, the bought deals, joining an agency and applying to be one, and the notification and privacy switches, which are saved
 * at once.
 */
class SettingActivity : BaseDrMaviActivity() {

    val viewModel: SettingViewModel by viewModel()

    lateinit var binding: SettingsBinding
    /**
     * Null until something sets it; row 16 passes whatever value is there, null included.
     */
    @JvmField var bralaTraStatus: BralaTraStatus? = null
    @JvmField var talentStatus: TalentStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // Arguments are positional, so the view order must match SettingsBinding's constructor.
        // Rows 9, 11 to 15, 17 and 18 get no listener in this method.
        binding = SettingsBinding(
            findViewById<ConstraintLayout>(R.id.settingRoot),
            findViewById<TextView>(R.id.settingTitle),
            findViewById<RelativeLayout>(R.id.settingRow1),
            findViewById<RelativeLayout>(R.id.settingRow2),
            findViewById<RelativeLayout>(R.id.settingRow3),
            findViewById<RelativeLayout>(R.id.settingRow4),
            findViewById<RelativeLayout>(R.id.settingRow5),
            findViewById<RelativeLayout>(R.id.settingRow6),
            findViewById<RelativeLayout>(R.id.settingRow7),
            findViewById<RelativeLayout>(R.id.settingRow8),
            findViewById<RelativeLayout>(R.id.settingRow9),
            findViewById<RelativeLayout>(R.id.settingRow10),
            findViewById<RelativeLayout>(R.id.settingRow11),
            findViewById<RelativeLayout>(R.id.settingRow12),
            findViewById<RelativeLayout>(R.id.settingRow13),
            findViewById<RelativeLayout>(R.id.settingRow14),
            findViewById<RelativeLayout>(R.id.settingRow15),
            findViewById<RelativeLayout>(R.id.settingRow16),
            findViewById<RelativeLayout>(R.id.settingRow17),
            findViewById<RelativeLayout>(R.id.settingRow18),
            findViewById<Switch>(R.id.settingSwitch1),
            findViewById<SwitchCompat>(R.id.settingSwitch2),
            findViewById<Switch>(R.id.settingSwitch3),
            findViewById<SwitchCompat>(R.id.settingSwitch4),
            findViewById<SwitchCompat>(R.id.settingSwitch5),
            findViewById<CustomToolbar>(R.id.settingToolbar),
            findViewById<TextView>(R.id.settingLabel1),
            findViewById<TextView>(R.id.settingLabel2),
            findViewById<TextView>(R.id.settingLabel3),
            findViewById<TextView>(R.id.settingLabel4),
            findViewById<TextView>(R.id.settingLabel5),
            findViewById<TextView>(R.id.settingLabel6),
            findViewById<TextView>(R.id.settingLabel7),
            findViewById<TextView>(R.id.settingLabel8),
            findViewById<TextView>(R.id.settingCaption),
            findViewById<TextView>(R.id.settingLabel9),
            findViewById<TextView>(R.id.settingLabel10),
            findViewById<TextView>(R.id.settingLabel11),
            findViewById<TextView>(R.id.settingLabel12),
            findViewById<TextView>(R.id.settingLabel13),
            findViewById<TextView>(R.id.settingLabel14),
            findViewById<TextView>(R.id.settingLabel15),
            findViewById<TextView>(R.id.settingLabel16),
        )
        binding.toolbar.setLeftActionIcon(R.drawable.ic_toolbar_back, BackPressedAction(this))
        binding.toolbar.setCenterTitle(R.string.profile_settings)

        binding.settingRow1.setOnClickListener { viewModel.navigator.openEditProfileScreen(this, false) }
        binding.settingRow2.setOnClickListener { viewModel.navigator.openBlockList(this) }
        // Rows 3, 5 and 6 share one listener class, told apart by modes 1, 2 and 0.
        binding.settingRow3.setOnClickListener(SettingClickListener(this, 1))
        // The support URL is read from the config at tap time, not when the screen opens.
        binding.settingRow4.setOnClickListener { viewModel.openWebPage(this, BeliveConfig.getInstance().customerSupportUrl) }
        binding.settingRow5.setOnClickListener(SettingClickListener(this, 2))
        binding.settingRow6.setOnClickListener(SettingClickListener(this, 0))
        binding.settingRow7.setOnClickListener { viewModel.navigator.openDeleteAccount(this) }
        // Opened with a plain Intent rather than through the navigator.
        binding.settingRow8.setOnClickListener { startActivity(Intent(this, KDealsListActivity::class.java)) }
        binding.settingRow10.setOnClickListener { OpenScreenAction(this).invoke() }
        binding.settingRow16.setOnClickListener { viewModel.navigator.openBralaTra(this, bralaTraStatus, 0) }

        // Without a cached user, the switches keep their layout defaults and get no listeners.
        viewModel.preferenceStorage.cachedUserInfo?.let { bindSwitches(it) }
        // One request per onCreate, so a recreated activity asks again; the result is typed Any
        // and handled by SettingObserver mode 0.
        liveData<Result<Any>> { viewModel.talentStatusCoroutine(this) }.observe(this, SettingObserver(this, 0))
    }

    /** Each switch shows one flag of the user and saves the changed user at once. */
    private fun bindSwitches(user: UserModel) {
        // isChecked is set before the listener is added, so filling a switch does not save
        // anything.
        fun CompoundButton.bind(checked: Boolean, change: (UserModel, Boolean) -> UserModel) {
            isChecked = checked
            setOnCheckedChangeListener { _, on ->
                val current = viewModel.preferenceStorage.cachedUserInfo ?: return@setOnCheckedChangeListener
                // Reads the cached user at change time rather than the one given to bindSwitches.
                // With no cached user, the change is not saved.
                viewModel.setSettingFeatures(change(current, on))
            }
        }
        // copy keeps every other field of the user and changes only the one flag.
        binding.primarySwitch.bind(user.notification) { u, on -> u.copy(notification = on) }
        binding.primarySwitchCompat.bind(user.liveNotification) { u, on -> u.copy(liveNotification = on) }
        binding.secondarySwitch.bind(user.notificationSound) { u, on -> u.copy(notificationSound = on) }
        binding.secondarySwitchCompat.bind(user.messaging) { u, on -> u.copy(messaging = on) }
        binding.tertiarySwitchCompat.bind(user.searchable) { u, on -> u.copy(searchable = on) }
    }

    /** Whether a newer app version is out. */
    fun checkUpdates(): LiveData<Result<Boolean>> = liveData { viewModel.checkUpdatesCoroutine(this@SettingActivity, this) }

    /** Signs out and returns to the sign-in screen. */
    suspend fun logout() {
        // logout suspends until it is done, and only then does the session screen open.
        viewModel.logout(this)
        viewModel.openSession(this, true)
    }

    companion object {
        const val `$r8$clinit` = 0
    }
}
