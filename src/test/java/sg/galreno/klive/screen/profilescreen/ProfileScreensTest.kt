/*
 * Drives the profile, edit-profile, top-fan, follower, block-list, settings and gift-page screens
 * under Robolectric against the test backend server, checking both what each screen shows and what
 * lands in the server's store. Each test signs a user in with SignedIn.user(), builds an activity,
 * clicks its views, then polls with waitFor, because the main looper is paused and replies arrive
 * from other threads. shown and myProfile locate views and the profile fragment, and Screens.save
 * records screenshots in the tests that use native graphics. tearDown stops Koin after every test
 * so the next one starts its modules afresh.
 */
package sg.galreno.klive.screen.profilescreen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryPickerDialog
import app.profile2.ProfileFragment
import sg.galreno.lib.streaming.model.GiftTabModel
import app.profile2.GiftTabPageFragment
import androidx.appcompat.app.AppCompatActivity
import sg.galreno.lib.streaming.model.GiftItemModel
import org.junit.Assert.assertFalse
import org.robolectric.annotation.GraphicsMode
import sg.galreno.klive.screen.homescreen.HomeActivity
import sg.galreno.klive.screen.loginscreen.Screens
import sg.galreno.klive.screen.topfanscreen.ObvoMexActivity
import stubs.server.Gifted
import stubs.server.gave
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import app.dialog2.EndpointEnvironmentDialog
import sg.galreno.klive.common.view.HoverIconTextView
import stubs.server.BackendServer
import stubs.server.profile
import sg.galreno.klive.screen.splashscreen.SplashScreenActivity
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
import app.result.Result
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.settings
import stubs.server.blocked
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.lib.streaming.data.account

/** Runs the main looper while the backend answers, until [done] holds. */
fun waitFor(what: String, done: () -> Boolean) {
    // At most 150 rounds, each sleeping 20 ms of real time and advancing the paused looper by 100
    // ms, so a wait gives up after about 3 s of wall time and 15 s of looper time. The condition
    // is checked first, so one that already holds returns without idling at all.
    repeat(150) {
        if (done()) return
        // The sleep gives threads off the main looper time to answer; idleFor then runs everything
        // posted, including delayed tasks due within the next 100 ms.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    // Reached only when done stayed false through all 150 rounds.
    throw AssertionError("timed out waiting for $what")
}

/** The shown TextView that reads [text], anywhere under [root]. */
fun shown(root: View, text: String): TextView? = when {
    // Depth-first search. isShown is true only if the view and all its ancestors are visible, so
    // hidden copies of the same text never match. The comparison is exact and case-sensitive.
    root is TextView && root.isShown && root.text.toString() == text -> root
    // Children are searched in index order and the first hit wins; a group with no match yields
    // null.
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), text) }
    else -> null
}

/** Home, on my profile's tab. */
fun myProfile(): Pair<HomeActivity, ProfileFragment> {
    // setup takes the activity through create, start, resume and visible.
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // Tab index 4 is the one this helper relies on to add the ProfileFragment.
    home.selectTab(4)
    lateinit var profile: ProfileFragment
    // The fragment can be in the manager before its view exists, so only one with a view counts;
    // also() stores it in the lateinit before the wait returns.
    waitFor("my profile") { home.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull { it.view != null }?.also { profile = it } != null }
    return home to profile
}

/** Profile jobs (44-47) on the running app: its screens, its view models and the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileScreensTest {
    /**
     * A getter rather than a stored value, so each access reads StartSettings.server as it is at
     * that moment.
     */
    private val server get() = StartSettings.server

    /**
     * Koin refuses to start while already started, so leaving it running would break the next
     * test's app start.
     */
    @After
    fun tearDown() = stopKoin()

    /** Another user's profile, opened as a tap on them opens it, once it shows them. */
    private fun profileOf(userId: Int): ProfileActivity {
        // userModel stays null until the screen has loaded the user, which is what the wait below
        // checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("ARG_PARAMS_USER_ID", userId)
        return Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
            .also { screen -> waitFor("the profile") { screen.userModel != null } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anotherUsersProfileShowsThemAndFollows() {
        val other = server.account("82000001", "anna")
        val me = SignedIn.user()
        val screen = profileOf(other.userId)
        assertEquals("anna", screen.userModel!!.userName)
        // The back arrow is drawn light on the profile's purple bar.
        Screens.save(screen.window.decorView, "profile-other-header")
        val arrow = screen.binding.viewHeader.toolbar.binding.toolbarLeftAction
        // The arrow is drawn into an ARGB bitmap; native graphics mode makes draw produce real
        // pixels.
        val drawn = Bitmap.createBitmap(arrow.width, arrow.height, Bitmap.Config.ARGB_8888).also { arrow.draw(Canvas(it)) }
        // Pixel index i maps to x = i % width and y = i / width; for a 48-wide bitmap, index 100
        // is (4, 2). The check passes if any pixel is nearly opaque (alpha above 200) with every
        // channel above 200, meaning near white.
        assertTrue((0 until drawn.width * drawn.height).map { drawn.getPixel(it % drawn.width, it / drawn.width) }
            .any { Color.alpha(it) > 200 && minOf(Color.red(it), Color.green(it), Color.blue(it)) > 200 })

        // The first wait checks the server's follower set; the second waits for the header to
        // refresh its count.
        screen.binding.viewHeader.txtFollow.performClick()
        waitFor("the follow to reach the server") { me.userId in other.followers }
        waitFor("the new follower count") { screen.binding.viewHeader.tvFollowerTitle.text.toString() == "1" }
        // Each count stands above its name, and the name in the bar is as light as the arrow.
        val header = screen.binding.viewHeader
        // The expected order pairs each count with its label: followers' count, its label,
        // following's count, its label.
        assertEquals(listOf("1", "Followers", "0", "Following"),
            listOf(header.tvFollowerTitle, header.tvFollowers, header.tvFollowingTitle, header.tvFollowing).map { it.text.toString() })
        assertEquals(Color.WHITE, header.toolbar.binding.txtCenterTitle.currentTextColor)
        Screens.save(screen.window.decorView, "profile-other-followed")
    }

    @Test
    fun theProfileMenusButtonsShowTheirWordsAndDoWhatTheySay() {
        val other = server.account("82000004", "dora")
        val me = SignedIn.user()
        val screen = profileOf(other.userId)
        // Reopens the menu on every call, finds the label's TextView, then climbs its parents to
        // the enclosing HoverIconTextView, which receives the click.
        fun menuButton(word: Int): View {
            screen.binding.viewHeader.toolbar.findViewById<View>(R.id.toolbarRightAction).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = screen.supportFragmentManager.findFragmentByTag("ProfileMenuDialog") as DialogFragment
            // If the label is not shown, the seed is null and the sequence is empty, so first()
            // throws and the test fails.
            return generateSequence<View>(shown(menu.dialog!!.window!!.decorView, screen.getString(word))) { it.parent as? View }
                .first { it is HoverIconTextView }
        }

        menuButton(R.string.home_menu_copy).performClick()
        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        // Copy is expected to put the profile's web URL on the clipboard as the first item.
        assertEquals(screen.userModel!!.webProfileUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())

        menuButton(R.string.home_menu_report).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = screen.supportFragmentManager.findFragmentByTag("Report") as DialogFragment
        val spam = reasons.requireView().findViewById<TextView>(R.id.radioSpam)
        spam.performClick()
        // The store is read under its own lock while the server thread writes it; a report is the
        // triple of reporter, reported user and the reason's text.
        waitFor("the report on the server") { synchronized(server.store) { Triple(me.userId, other.userId, spam.text.toString()) in server.store.profile.reports } }

        menuButton(R.string.home_menu_block).performClick()
        // Block asks for confirmation; btnOk on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the block on the server") { other.userId in server.store.blocked[me.userId].orEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myOwnProfilesMenuOpensTheSettingsFromItsSettingsRow() {
        SignedIn.user()
        val (home, profile) = myProfile()
        // My name in the top bar ends before the bar's icons.
        profile.headerBinding.toolbar.binding.run { waitFor("my name apart from the icons") { txtCenterTitle.isShown && Screens.apart(txtCenterTitle, toolbarThirdRightAction, toolbarSecondRightAction, toolbarRightAction) } }
        Screens.save(home.window.decorView, "profile-own-header")
        profile.headerBinding.toolbar.findViewById<View>(R.id.toolbarRightAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On my own profile the menu is looked up in the fragment's child manager, not the
        // activity's.
        val menu = profile.childFragmentManager.findFragmentByTag("ProfileMenuDialog") as DialogFragment
        generateSequence<View>(shown(menu.dialog!!.window!!.decorView, home.getString(R.string.home_menu_settings))) { it.parent as? View }
            .first { it is HoverIconTextView }.performClick()
        // Drains every queued started intent and starts the last one; last() throws if nothing was
        // started.
        val settings = Screens.start(generateSequence { shadowOf(home).nextStartedActivity }.last())
        assertTrue(settings is SettingActivity)
        Screens.save(settings.window.decorView, "profile-menu-settings")
    }

    @Test
    fun anEditTheServerRefusesLeavesMyCachedProfileAsItWas() {
        SignedIn.user()
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // The cached profile before the edit is the baseline for the final check.
        val cached = screen.viewModel.preferenceStorage.cachedUserInfo!!
        // A birthday in a form the server refuses (the screen's picker writes day/month/year).
        val refused = cached.copy(displayName = "Someone Else", doB = "1990-03-05")
        var last: Result<*>? = null
        // The screen is the lifecycle owner, so the observer is active; last keeps the newest
        // emitted result.
        screen.viewModel.updateRemoteUserProfile(refused, null).observe(screen) { last = it }
        waitFor("the refusal") { last is Result.GenericError }
        // Only the display name is compared, since that is the field the refused edit changed.
        assertEquals(cached.displayName, screen.viewModel.preferenceStorage.cachedUserInfo!!.displayName)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editingMyProfileTwiceKeepsMyCountryAndBirthdayAndABlankNameIsRefused() {
        val me = SignedIn.user()
        // The app's start keeps the countries the picker lists.
        Screens.launch()
        var screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        var binding = screen.binding
        assertEquals(me.userName, binding.edtUsername.text.toString())
        // No call saves a user name: the field shows it, not to be edited.
        assertFalse(binding.edtUsername.isEnabled)

        // A name of spaces only must be rejected like an empty one.
        binding.edtDisplayName.setText("  ")
        binding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.please_input_display_name), binding.edtDisplayName.error)

        binding.edtDob.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 2 is March, which is why the server later
        // holds 1990-03-05.
        picker.updateDate(1990, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        binding.edtNationality.performClick()
        val countries = ShadowDialog.getLatestDialog() as CountryPickerDialog
        countries.findViewById<EditText>(R.id.edtSearchBar)!!.setText("singapore")
        // The item click is repeated on each round because the filtered list may not contain the
        // match yet. The field shows SG while the server stores sg.
        waitFor("the picked country") { countries.findViewById<ListView>(R.id.listview)!!.performItemClick(null, 0, 0); binding.edtNationality.text.toString() == "SG" }
        binding.edtAbout.setText("Sings")
        binding.edtDisplayName.setText("Anna Lee")
        binding.btnSave.performClick()
        // The screen finishes only after a successful save, so isFinishing marks completion.
        waitFor("the first save") { screen.isFinishing }
        // The store's account entry is read again after the second save to check what it kept.
        val account = server.store.accounts[me.userId]!!
        assertEquals(listOf("Anna Lee", "1990-03-05", "Sings", "sg"), listOf(account.displayName, account.doB, account.about, account.countryCode))

        // Opened again, the screen shows the saved country and birthday; a save without picking them keeps both.
        screen = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        binding = screen.binding
        Screens.save(binding.edtUsername.parent as View, "edit-profile-second-save")
        // A save with nothing changed is refused on the screen, before any request.
        binding.btnSave.performClick()
        // The toast is checked at once, with no idle, because the refusal happens before any
        // request.
        assertEquals(screen.getString(R.string.bls_error_message_no_data_changed), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        binding.edtAbout.setText("Sings and dances")
        binding.btnSave.performClick()
        waitFor("the second save") { screen.isFinishing }
        // Birthday and country are unchanged though the second save never touched their pickers.
        assertEquals(listOf("1990-03-05", "Sings and dances", "sg"), listOf(account.doB, account.about, account.countryCode))
        assertEquals("sg", screen.viewModel.preferenceStorage.cachedUserInfo!!.countryCode)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myTopFansScreenListsWhoSentMeGold() {
        val fan = server.account("82000005", "fiona")
        val me = SignedIn.user()
        // Records a gift from the fan to me in the store before the profile loads.
        server.store.gave(Gifted(fan.userId, me.userId, 50, 40))
        val (home, profile) = myProfile()
        // The profile's user must be loaded before the top-fan area is clicked.
        waitFor("my profile's user") { profile.user != null }
        profile.headerBinding.obvomexLayout.performClick()
        val screen = Screens.start(shadowOf(home).nextStartedActivity)
        assertTrue(screen is ObvoMexActivity)
        val list = Screens.first(screen.window.decorView, RecyclerView::class.java)!!
        // childCount alone is not enough; the row must also contain the fan's display name.
        waitFor("the fan's row") { list.childCount > 0 && Screens.texts(list).any { fan.displayName in it } }
        Screens.save(screen.window.decorView, "profile-top-fans")
    }

    @Test
    fun myFollowersListShowsWhoFollowsMe() {
        val fan = server.account("82000002", "bob")
        val me = SignedIn.user()
        // Adds the follower straight into the store, without a follow request.
        server.store.accounts[me.userId]!!.followers.add(fan.userId)
        val screen = Robolectric.buildActivity(FollowTabActivity::class.java).setup().get()
        waitFor("the follower's row") { shown(screen.window.decorView, fan.displayName) != null }
    }

    @Test
    fun blockListShowsTheBlockedUserAndUnblocks() {
        val other = server.account("82000003", "carl")
        val me = SignedIn.user()
        // blocked maps a blocker's id to the ids they have blocked.
        server.store.blocked[me.userId] = linkedSetOf(other.userId)
        val screen = Robolectric.buildActivity(BlockListActivity::class.java).setup().get()
        val root = screen.window.decorView
        waitFor("the blocked user's row") { shown(root, other.displayName) != null }

        generateSequence<View>(shown(root, other.displayName)) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.btUnBlock) }.performClick()
        waitFor("the unblock on the server") { server.store.blocked[me.userId].isNullOrEmpty() }
        // The title view is what becomes visible once the list is empty.
        waitFor("the empty list's text") { screen.binding.title.isShown }
    }

    @Test
    fun settingsSaveASwitchOpenAccountDeletionAndLogOut() {
        val me = SignedIn.user()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        screen.binding.primarySwitch.performClick()
        // The primary switch is the notification setting, as the check below confirms.
        waitFor("the first switch saved on the server") { server.store.settings[me.userId] != null }
        screen.binding.tertiarySwitchCompat.performClick()
        // Each switch flips the account's starting value, written as "0" or "1".
        val searchable = if (me.searchable) "0" else "1"
        waitFor("the second switch saved on the server") { server.store.settings[me.userId]!!["searchable"] == searchable }
        assertEquals(if (me.notification) "0" else "1", server.store.settings[me.userId]!!["notification"])

        // A newest version newer than the app makes the version row open the store page (market
        // scheme); it is set back afterwards so later steps see no update.
        server.store.newestVersion = "1.0.1"
        screen.binding.settingRow3.performClick()
        waitFor("the store's page of the newer version") { shadowOf(screen).nextStartedActivity?.data?.scheme == "market" }
        server.store.newestVersion = "1.0.0"

        screen.binding.settingRow7.performClick()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // The token is read before logging out, so the check can confirm the server no longer maps
        // it to an account.
        val token = screen.viewModel.preferenceStorage.accessToken
        screen.binding.settingRow5.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the session closed on the server") { server.store.sessionAccount(token) == null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun switchesSetOffAndMyLevelStayAfterARestart() {
        val me = SignedIn.user()
        server.store.profile.points[me.userId] = 2500L // level 5
        var screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        screen.binding.primarySwitch.performClick()
        // ?. because the user has no settings entry until the first save arrives.
        waitFor("notifications off on the server") { server.store.settings[me.userId]?.get("notification") == "0" }
        screen.binding.tertiarySwitchCompat.performClick()
        waitFor("searchable off on the server") { server.store.settings[me.userId]!!["searchable"] == "0" }

        // A new start replaces the cached user with the server's detail.
        Screens.launch()
        // The old screen's storage sees the refreshed cache, so the level now comes from the
        // server's points.
        assertEquals(5, screen.viewModel.preferenceStorage.cachedUserInfo!!.level)
        screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        Screens.save(screen.binding.settingRow1.parent as View, "settings-after-restart")
        // Order is primary (notifications) off, secondary left on, tertiary (searchable) off.
        assertEquals(listOf(false, true, false), screen.binding.run { listOf(primarySwitch.isChecked, secondarySwitch.isChecked, tertiarySwitchCompat.isChecked) })
    }

    @Test
    fun settingsHelpOpensTheSupportPage() {
        SignedIn.user()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(shown(screen.binding.settingRow4, "Help") != null)
        screen.binding.settingRow4.performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The support URL reaches the web screen through the ARG_WEB_URL extra.
        assertEquals(BeliveConfig.getInstance().customerSupportUrl, page.getStringExtra("ARG_WEB_URL"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun switchingTheServerRestartsTheAppOnTheNewOne() {
        // A second server that knows none of the first server's accounts; it is stopped at the
        // end.
        val other = BackendServer().start()
        SignedIn.user()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        fun choose(address: String) {
            screen.binding.settingRow6.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = screen.supportFragmentManager.findFragmentByTag(EndpointEnvironmentDialog::class.java.name) as EndpointEnvironmentDialog
            (dialog.binding!!.radioButtonCustom as RadioButton).isChecked = true
            (dialog.binding!!.edtCustom as EditText).setText(address)
            // The screenshot name records whether the blank or the custom address was typed.
            Screens.save(dialog.dialog!!.window!!.decorView, "settings-server-" + if (address.isBlank()) "empty" else "custom")
            dialog.binding!!.btnChoose.performClick()
        }
        // An empty custom address is nothing typed: the app stays signed in on its server.
        val storage = screen.viewModel.preferenceStorage
        // Snapshot of endpoint and token, compared after the blank choice.
        val (endpoint, token) = storage.endpointAPI to storage.accessToken
        choose(" ")
        // Two seconds of looper time lets any delayed restart run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(endpoint, token), listOf(storage.endpointAPI, storage.accessToken))
        // The old session must still be valid, and no activity may have been started.
        assertTrue(server.store.sessionAccount(token) != null && shadowOf(screen).nextStartedActivity == null)
        choose(other.baseUrl)
        // Choosing a real address restarts the app through SplashScreenActivity.
        waitFor("the restart") { shadowOf(screen).nextStartedActivity?.component?.className == SplashScreenActivity::class.java.name }
        // Signs in through the modules loaded again: only the new server knows this account.
        SignedIn.user(server = other)
        other.stop()
    }

    @Test
    fun theServerDialogOpenWhenTheSettingsAreRecreatedIsClosed() {
        SignedIn.user()
        // The controller is kept so the same activity can be recreated below.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        settings.get().binding.settingRow6.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.get().supportFragmentManager.findFragmentByTag(EndpointEnvironmentDialog::class.java.name) != null)
        // As on a rotation: the restored dialog has lost its endpoint and listener, so it closes instead of crashing.
        val screen = settings.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(EndpointEnvironmentDialog::class.java.name))
    }

    @Test
    fun aGiftStorePageThatTheSystemRecreatesStillShowsItsGifts() {
        val gift = GiftItemModel().apply { giftId = 7; giftName = "Rose" }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The page gets its tab only through the constructor, which a rebuilt fragment does not
        // receive.
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GiftTabPageFragment(GiftTabModel(1, "Hot", 0, listOf(gift))), "page").commitNow()
        // As after a rotation: the fragment manager builds the page again without its tab.
        val recreated = host.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = recreated.supportFragmentManager.findFragmentByTag("page")!!
        // One item means the page still lists the single gift after being rebuilt.
        assertEquals(1, (page.requireView() as RecyclerView).adapter!!.itemCount)
    }
}
