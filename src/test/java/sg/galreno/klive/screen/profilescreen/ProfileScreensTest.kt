package sg.galreno.klive.screen.profilescreen

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import com.knockknock.live.R
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.screen.blockscreen.BlockListActivity
import sg.galreno.klive.screen.editProfileScreen.EditProfileActivity
import sg.galreno.klive.screen.deleteaccount.DeleteAccountActivity
import sg.galreno.klive.screen.followerscreen.FollowTabActivity
import sg.galreno.klive.screen.settingscreen.SettingActivity
import sg.galreno.klive.screen.webviewscreen.WebViewActivity
import app.config3.BeliveConfig
import org.robolectric.shadows.ShadowDialog
import stubs.server.settings
import stubs.server.blocked
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.lib.streaming.data.account

/** Runs the main looper while the backend answers, until [done] holds. */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(150) {
        if (done()) return
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    throw AssertionError("timed out waiting for $what")
}

/** The shown TextView that reads [text], anywhere under [root]. */
fun shown(root: View, text: String): TextView? = when {
    root is TextView && root.isShown && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), text) }
    else -> null
}

/** Profile jobs (44-47) on the running app: its screens, its view models and the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileScreensTest {
    private val server get() = StartSettings.server

    @After
    fun tearDown() = stopKoin()

    @Test
    fun anotherUsersProfileShowsThemAndFollows() {
        val other = server.account("82000001", "anna")
        val me = SignedIn.user()
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
            .putExtra("ARG_PARAMS_USER_ID", other.userId)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        waitFor("the profile") { screen.userModel != null }
        assertEquals("anna", screen.userModel!!.userName)

        screen.binding.viewHeader.txtFollow.performClick()
        waitFor("the follow to reach the server") { me.userId in other.followers }
    }

    @Test
    fun editingMyProfileSavesTheNewNameAndABlankNameIsRefused() {
        val me = SignedIn.user()
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val binding = screen.binding
        assertEquals(me.userName, binding.edtUsername.text.toString())

        binding.edtDisplayName.setText("  ")
        binding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.please_input_display_name), binding.edtDisplayName.error)

        binding.edtDisplayName.setText("Anna Lee")
        binding.btnSave.performClick()
        val account = server.store.accounts[me.userId]!!
        waitFor("the new name on the server") { account.displayName == "Anna Lee" }
    }

    @Test
    fun myFollowersListShowsWhoFollowsMe() {
        val fan = server.account("82000002", "bob")
        val me = SignedIn.user()
        server.store.accounts[me.userId]!!.followers.add(fan.userId)
        val screen = Robolectric.buildActivity(FollowTabActivity::class.java).setup().get()
        waitFor("the follower's row") { shown(screen.window.decorView, fan.displayName) != null }
    }

    @Test
    fun blockListShowsTheBlockedUserAndUnblocks() {
        val other = server.account("82000003", "carl")
        val me = SignedIn.user()
        server.store.blocked[me.userId] = linkedSetOf(other.userId)
        val screen = Robolectric.buildActivity(BlockListActivity::class.java).setup().get()
        val root = screen.window.decorView
        waitFor("the blocked user's row") { shown(root, other.displayName) != null }

        generateSequence<View>(shown(root, other.displayName)) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.btUnBlock) }.performClick()
        waitFor("the unblock on the server") { server.store.blocked[me.userId].isNullOrEmpty() }
        waitFor("the empty list's text") { screen.binding.title.isShown }
    }

    @Test
    fun settingsSaveASwitchOpenAccountDeletionAndLogOut() {
        val me = SignedIn.user()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val searchable = screen.binding.tertiarySwitchCompat
        searchable.performClick()
        waitFor("the switch saved on the server") { server.store.settings[me.userId] != null }
        assertEquals(if (me.searchable) "0" else "1", server.store.settings[me.userId]!!["searchable"])

        screen.binding.settingRow7.performClick()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        val token = screen.viewModel.preferenceStorage.accessToken
        screen.binding.settingRow5.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the session closed on the server") { server.store.sessionAccount(token) == null }
    }

    @Test
    fun settingsHelpOpensTheSupportPage() {
        SignedIn.user()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(shown(screen.binding.settingRow4, "Help") != null)
        screen.binding.settingRow4.performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(BeliveConfig.getInstance().customerSupportUrl, page.getStringExtra("ARG_WEB_URL"))
    }
}
