/*
 * Drives the app's level, achievement, VIP, mission, leaderboard, agency, club, subscription, deal
 * and analytics screens under Robolectric against the in-process test server that StartSettings
 * exposes. Each test seeds the server's store, signs a user in and reaches a screen the way a user
 * would: through the app's AppNavigator, a settings row, my profile's row sheet, the subscription
 * menu or the analytics menu. Every route taps a view, takes the next intent recorded by the
 * caller's shadow, asserts its target class and builds that activity from the same intent. The
 * looper is paused, so each result that depends on queued or server work is polled with waitFor
 * instead of read at once. Store reads that may race with server handlers are wrapped in
 * synchronized blocks, and Koin is stopped after every test so the next app start builds a fresh
 * graph.
 */
package sg.galreno.klive.screen.creator

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.navigation2.AppNavigator
import androidx.cardview.widget.CardView
import com.knockknock.live.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import sg.galreno.klive.screen.verify.VerifyAccountActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.screen.loginscreen.Screens
import org.robolectric.shadows.ShadowDialog
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.achievementbroad.AchievementBoardActivity
import sg.galreno.klive.screen.clubscreen.ClubDetailActivity
import sg.galreno.klive.screen.dailymission.DailyMissionActivity
import sg.galreno.klive.screen.kdealscreen.KDealsListActivity
import sg.galreno.klive.screen.kdealscreen.TelvoTraDetailActivity
import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity
import sg.galreno.klive.screen.subscription.bundle.SubscriptionBundlesActivity
import sg.galreno.klive.screen.subscription.monthly.SubscriptionMonthlyActivity
import sg.galreno.klive.screen.vipScreen.VipActivity
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity
import sg.galreno.klive.screen.profilescreen.shown
import sg.galreno.klive.screen.profilescreen.waitFor
import sg.galreno.klive.screen.profilescreen.myProfile
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity
import sg.galreno.klive.screen.talentscreen.join.JoinBralaTraActivity
import sg.galreno.klive.screen.talentscreen.agency.BralaTraActivity
import app.talent.BralaTraFragment
import stubs.server.agencies
import app.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.klive.screen.settingscreen.SettingActivity
import sg.galreno.klive.screen.talentscreen.view.TalentsActivity
import sg.galreno.lib.streaming.data.account
import sg.galreno.klive.screen.subscription.subscribers.SubscribersActivity
import sg.galreno.klive.screen.subscription.promotion.SubscriptionPromotionsActivity
import sg.galreno.klive.screen.analytics.AnalyticsActivity
import sg.galreno.klive.screen.analytics.balance.AccountBalanceActivity
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import event.EventDialog
import stubs.server.Subscription
import stubs.server.SubscriptionPackage
import stubs.server.gifts
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import android.content.Intent
import sg.galreno.klive.screen.subscription.SubscriptionMenuActivity
import org.robolectric.RuntimeEnvironment
import stubs.server.Payout
import sg.galreno.klive.screen.analytics.statements.StatementsActivity
import sg.galreno.klive.screen.analytics.statistics.StatisticsActivity
import sg.galreno.klive.screen.analytics.transactions.TransactionsActivity
import stubs.server.SubscriptionPromotion
import stubs.server.PurchasedDeal
import stubs.server.SubscriptionBundle
import stubs.server.applyAsTalent
import stubs.server.creator
import stubs.server.Gifted
import stubs.server.Club
import java.time.LocalDate
import stubs.server.gave
import app.club2.ClubDescriptionFragment
import sg.galreno.klive.screen.subscription.bundle.creation.SubscriptionBundleCreationActivity
import sg.galreno.klive.screen.subscription.promotion.creation.SubscriptionPromotionCreationActivity
import bottomsheet.BottomSheetSpinner
import androidx.recyclerview.widget.RecyclerView
import stubs.server.home
import com.google.android.material.tabs.TabLayout
import stubs.server.profile
import stubs.server.subscriptionBundles
import stubs.server.subscriptionPackages
import stubs.server.talentApplications
import stubs.server.LOGIN_MISSION
import android.widget.RadioButton
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Level, achievement, VIP, mission, leaderboard, talent-agency, club, subscription and deal jobs (49-56) on the running app and the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CreatorScreensTest {
    /**
     * A getter rather than a stored value, so each access reads whichever server StartSettings
     * holds at that moment, not the one present when the test instance was made.
     */
    private val server get() = StartSettings.server

    /**
     * Koin refuses to start a second global context while one is running, so stopping it here lets
     * the next test's app start build its own graph and keeps one test's singletons out of the
     * next.
     */
    @After
    fun tearDown() = stopKoin()

    /** The screen that the app's navigator starts from another screen with [navigate]. */
    private inline fun <reified T : Activity> openedBy(navigate: AppNavigator.(Activity) -> Unit): T {
        // A blank Activity, fully set up, serves as the screen the navigator launches from; its
        // shadow records every intent started from it, so the route can be checked without a real
        // launch.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The navigate lambda runs as an extension on the AppNavigator taken from the Koin graph,
        // so the test goes through the app's own routing code rather than building the intent
        // itself.
        GlobalContext.get().get<AppNavigator>().navigate(from)
        val intent = shadowOf(from).nextStartedActivity
        // Comparing the class name makes a wrong route fail here, naming the screen that was
        // actually started, instead of failing later inside the target's setup.
        assertEquals(T::class.java.name, intent.component?.className)
        // The target gets the exact intent the navigator built, extras included, and setup runs it
        // through create, start and resume before it is returned.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The subscription menu, opened by my profile's edit-subscription button, once it shows my bank status and stays open. */
    private fun subscriptionMenu(): ActivityController<SubscriptionMenuActivity> {
        // myProfile yields the home screen and the profile shown in it; the menu intent is
        // recorded on home's shadow, not on the profile's.
        val (home, profile) = myProfile()
        profile.headerBinding.btnEditSubscription.performClick()
        // Pops home's recorded intents one by one and discards them until one targets the menu.
        // generateSequence ends when nextStartedActivity returns null, so if no menu intent was
        // started, first throws NoSuchElementException.
        val menuIntent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == SubscriptionMenuActivity::class.java.name }
        val menu = Robolectric.buildActivity(SubscriptionMenuActivity::class.java, menuIntent).setup()
        // The pair is the verify button and the overlay over the menu; the !! turns a layout
        // without either view into an immediate failure.
        val (verify, overlay) = menu.get().binding.let { it.tertiaryView!! to it.actionView!! }
        // Three outcomes end the wait: the menu finishing, the overlay shown for an unverified
        // account, or the verify button hidden for a verified one. The assertion after it rejects
        // the finishing case, so callers always get a live menu.
        waitFor("the bank status") { menu.get().isFinishing || overlay.visibility == View.VISIBLE || verify.visibility == View.GONE }
        assertFalse(menu.get().isFinishing)
        return menu
    }

    /** The screen that [button] of the subscription menu starts, for a creator whose account is verified and whose Payoneer account is linked. */
    private inline fun <reified T : Activity> fromSubscriptionMenu(button: Int): T {
        // The verification record is set before the menu opens, so the menu's first status read
        // already sees a verified email and a linked payout account. The user id comes from the
        // cached user info, which the !! requires to be present.
        server.auth.verification(GlobalContext.get().get<PreferenceStorage>().cachedUserInfo!!.userId).apply { emailVerified = true; payoneerStatus = "1" }
        val menu = subscriptionMenu().get()
        // The button must be enabled and the overlay hidden; together these prove the menu took
        // the verified state before the tap.
        assertTrue(menu.findViewById<View>(button).isEnabled && !menu.binding.actionView!!.isShown)
        menu.findViewById<View>(button).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        // Builds the target from the recorded intent, the same way openedBy does.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The screen that a tap on [row] of the settings screen starts. */
    private inline fun <reified T : Activity> fromSettings(row: (SettingActivity) -> View): T {
        // The settings screen is built without an intent, so each test reaches the target through
        // the tap alone.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The lambda picks which binding row to tap, so one helper serves every settings entry.
        row(screen).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun aUserJoinsAnAgencyFromTheSettings() {
        // The agency account exists on the server before the user signs in; its user id doubles as
        // the agency code typed below.
        val agency = server.account("83000004", "gail")
        val me = SignedIn.user()
        val screen = fromSettings<JoinBralaTraActivity> { it.binding.settingRow10 }
        screen.binding.edtAgencyCode.setText("${agency.userId}")
        // Submit must be enabled and the contract periods loaded before the tap. Tapping earlier
        // would send the form before the code check and the talentConfigs fetch finish.
        waitFor("the code checked and the contract periods") { screen.binding.btnSubmit.isEnabled && screen.talentConfigs.isNotEmpty() }
        screen.binding.btnSubmit.performClick()
        // Synchronized on the store because server handlers may write the application list on
        // another thread. The request must carry my id, the agency's id and status 0.
        waitFor("the request on the server") { synchronized(server.store) { server.store.talentApplications.any { it.userId == me.userId && it.agencyId == agency.userId && it.status == 0 } } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aUserAppliesToBeAnAgencyFromTheSettings() {
        val me = SignedIn.user()
        // The country list that the splash screen fetches and stores at the app's start.
        val countries = runBlocking { GlobalContext.get().get<AppLayerRepository>().getCountries().first { it !is Result.Loading } }
        // The cast throws ClassCastException if the fetch ended in anything but Success, which
        // fails the test before the form opens.
        GlobalContext.get().get<PreferenceStorage>().countries = (countries as Result.Success).data
        val screen = fromSettings<BralaTraActivity> { it.binding.settingRow16 }
        // single() requires exactly one BralaTraFragment on the screen and throws on none or
        // several.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<BralaTraFragment>().single()
        val form = fragment.binding
        form.edtCompany.setText("Acme Talent")
        form.edtCompanyNo.setText("2026-001")
        form.edtName.setText("Ada")
        // The file picker's answer (this machine has no picker that the form's GET_CONTENT resolves to).
        val licence = java.io.File.createTempFile("licence", ".pdf").apply { writeText("licence") }
        // The picker's result goes straight to the fragment's deprecated onActivityResult,
        // skipping the activity, with the temp file's URI as the intent data.
        @Suppress("DEPRECATION")
        fragment.onActivityResult(1362, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(licence)))
        // The form's list draws the picked file's row.
        waitFor("the picked licence's row") { form.rvUploadFile.childCount == 1 }
        // The agreement row is saved before the box is ticked, so the capture shows the form as
        // the user first sees it.
        Screens.save(form.cbAgree.parent as View, "creator-agency-application")
        form.cbAgree.isChecked = true
        // Submit is asserted enabled only after every field, the file and the agreement are filled
        // in.
        assertTrue(form.btnSubmit.isEnabled)
        form.btnSubmit.performClick()
        // store.agencies is keyed by applicant id; the wait ends when my entry exists with
        // applicationStatus 0.
        waitFor("the application on the server") { server.store.agencies[me.userId]?.applicationStatus == 0 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myLevelShowsTheLevelMyPointsReach() {
        val me = SignedIn.user()
        // With 2600 points on the server, the screen must show level 5's name and 100 XP in the
        // current-XP label.
        server.store.profile.points[me.userId] = 2600
        val screen = openedBy<MyLevelActivity> { openMyLevel(it) }
        // getLevelName supplies the expected text, so the check follows the screen's own naming
        // instead of a literal.
        waitFor("my level") { screen.binding.tvLevel.text == screen.getLevelName(5) }
        assertEquals("100 XP", screen.binding.tvCurrentXp.text.toString())
        // The level list arrives separately from the header, so it is awaited before any row
        // geometry is measured.
        waitFor("the level gifts") { screen.adapter.levels.any { it.currentLevel == 5 } }
        // The reached level stands in the middle of the row, and the label under the row names it.
        val row = screen.binding.levelList
        // Returns the first laid-out child whose left and right edges straddle the row's
        // horizontal centre, or null when none does, for example before layout.
        fun middle() = (0 until row.childCount).map(row::getChildAt).firstOrNull { it.left <= row.width / 2 && it.right >= row.width / 2 }
        // A level counts as centred when the middle child's centre lies within 2 px of the row's
        // centre, the child shows the level number, and the label below names that level. Example:
        // row width 1080 has centre 540; a child spanning 440 to 644 has centre 542, off by 2, so
        // it passes.
        fun centred(level: Int) = middle()?.let { (it.left + it.right) / 2 - row.width / 2 in -2..2 && shown(it, "$level") != null } == true &&
            screen.binding.tvSelectedLevel.text == screen.getLevelName(level)
        waitFor("level 5 in the middle") { centred(5) }
        Screens.shot(screen, "my-level")
        // A slow swipe to the left, by the way to the next level (and the touch slop), brings level 10 to the middle.
        val t = android.os.SystemClock.uptimeMillis()
        // now is the child holding level 5; next is its right-hand neighbour, the one the swipe
        // must bring to the centre.
        val (now, next) = middle()!!.let { it to row.getChildAt(row.indexOfChild(it) + 1) }
        // Spreads the gap between the two centres, plus the touch slop the row swallows before it
        // scrolls, over ten moves. Example: centres 540 and 740 with a slop of 16 give (200 + 16)
        // / 10 = 21.6 px per move.
        val step = ((next.left + next.right) / 2 - (now.left + now.right) / 2 + android.view.ViewConfiguration.get(screen).scaledTouchSlop) / 10f
        (0..11).forEach { i ->
            val action = when (i) { 0 -> android.view.MotionEvent.ACTION_DOWN; 11 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE }
            // Twelve events 100 ms apart: a down at the centre, ten moves each a step further
            // left, then an up at the same x as the tenth move because minOf caps i at 10. The
            // full 1.1 s span keeps the swipe slow.
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100L, action, row.width / 2f - step * minOf(i, 10), row.height / 2f, 0))
        }
        // After the swipe, the neighbour of level 5 must settle in the middle showing level 10,
        // with the label naming it.
        waitFor("level 10 in the middle") { centred(10) }

        screen.binding.btnHowToUnlock.performClick()
        // The dialog counts only while showing and containing the leveling guide text.
        waitFor("how levels are unlocked") { ShadowDialog.getShownDialogs().any { it.isShowing && shown(it.window!!.decorView, screen.getString(R.string.profile_leveling_guide)) != null } }
    }

    @Test
    fun aProfilesAchievementLabelListsLastMonthsTopHostWithItsMonth() {
        val host = server.account("83000013", "nora")
        val me = SignedIn.user()
        val lastMonth = YearMonth.now().minusMonths(1)
        // The gift is dated the second of last month at noon, so it falls inside last month
        // whatever today's date is.
        server.store.gave(Gifted(me.userId, host.userId, 10, 8, at = lastMonth.atDay(2).atTime(12, 0)))
        // The profile is opened for the host's id through the ARG_PARAMS_USER_ID extra, so it
        // shows another user's profile, not mine.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("ARG_PARAMS_USER_ID", host.userId)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        profile.binding.viewHeader.txtAchievement.performClick()
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(AchievementBoardActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(AchievementBoardActivity::class.java, next).setup().get()
        // Full English month name and four-digit year, the form the board's title is expected to
        // use.
        val month = lastMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))
        waitFor("the host's achievement") { shown(screen.window.decorView, "Top hosts of $month") != null }
        // The pattern gives the abbreviated month in the default locale, a literal apostrophe from
        // the doubled quote, and a two-digit year. java.sql.Date.valueOf turns the LocalDate into
        // a Date at local midnight, which SimpleDateFormat can format.
        val date = SimpleDateFormat("MMM ''yy", Locale.getDefault()).format(java.sql.Date.valueOf(lastMonth.atDay(1)))
        // The same month must also appear in short form in parentheses.
        assertTrue(shown(screen.window.decorView, "($date)") != null)
    }

    /** The screen that the row [label] of my profile's row list (its "Wallet" label opens the list) starts. */
    private inline fun <reified T : Activity> fromProfileRow(label: String): T {
        val (home, profile) = myProfile()
        // The wallet label opens a sheet whose title is the bls_select_title string.
        profile.headerBinding.txtWallet.performClick()
        val title = profile.getString(R.string.bls_select_title)
        waitFor("the row list") { ShadowDialog.getShownDialogs().any { it.isShowing && shown(it.window!!.decorView, title) != null } }
        // If several showing dialogs carry the title, the last one shown is taken.
        val sheet = ShadowDialog.getShownDialogs().last { it.isShowing && shown(it.window!!.decorView, title) != null }
        // The appended rows are the last ones, below the sheet's fold.
        val rows = generateSequence(listOf(sheet.window!!.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().first()
        // A RecyclerView only creates views for positions near its visible area, so it scrolls to
        // the last item before the label is searched.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        waitFor("the row $label") { shown(sheet.window!!.decorView, label) != null }
        // Climbs from the matched text to the nearest ancestor with a click listener, since the
        // label itself need not be clickable.
        generateSequence<View>(shown(sheet.window!!.decorView, label)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The intent is read from home's shadow because the sheet's row starts the screen from the
        // home activity.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun vipFromMyProfileShowsThePointsToTheNextLevelItsPrivilegesAndTheRoadMap() {
        val me = SignedIn.user()
        // 1500 VIP points must show as 1500/5000 on the progress text.
        server.store.profile.vipPoints[me.userId] = 1500
        val screen = fromProfileRow<VipActivity>("VIP")
        waitFor("my VIP page") { shown(screen.window.decorView, "1500/5000") != null }
        waitFor("the next level's privileges") { shown(screen.window.decorView, "Entrance effect") != null }

        // The toolbar's right action starts a web screen; its ARG_WEB_URL extra is the road map's
        // address.
        screen.findViewById<View>(R.id.toolbarRightAction).performClick()
        val url = shadowOf(screen).nextStartedActivity.getStringExtra("ARG_WEB_URL")!!
        // The page is fetched directly over HTTP, so the URL must be served while the test runs.
        val page = java.net.URL(url).readText()
        // The page text is the assertion message, so a failure shows what was served.
        assertTrue(page, "Platinum" in page && "Chat frame" in page)
    }

    @Test
    fun clubDetailShowsTheClubAndItsLiveStreams() {
        val host = server.account("83000011", "clubhost")
        // Only this stream is tied to club 1; the second goes live without a club.
        server.store.home.goLive(host, "Club night", 11, "Music", clubId = 1)
        server.store.home.goLive(server.account("83000012", "solohost"), "Solo night", 11, "Music")
        SignedIn.user()
        // Club 1 is the club that the first stream is tied to.
        val screen = openedBy<ClubDetailActivity> { openClubDetail(it, 1) }
        waitFor("the club's name") { shown(screen.window.decorView, "Gifters Club") != null }
        (screen.binding.firstView as TabLayout).getTabAt(1)!!.select()
        // The second tab lists the club's live streams.
        waitFor("the club's live stream") { shown(screen.window.decorView, "Club night") != null }
        // The solo stream must stay off the club's list.
        assertEquals(null, shown(screen.window.decorView, "Solo night"))
    }

    @Test
    fun monthlySubscriptionPriceIsPickedConfirmedAndSaved() {
        val me = SignedIn.user()
        // fromSubscriptionMenu marks the account verified, so the monthly button is enabled.
        val screen = fromSubscriptionMenu<SubscriptionMonthlyActivity>(R.id.btnSubscriptionMonthly)
        waitFor("the package") { shown(screen.window.decorView, screen.getString(R.string.subscription_select_price)) != null }
        // Tapping the price field opens a sheet of prices.
        screen.findViewById<View>(R.id.tvSubscriptionPrice).performClick()
        waitFor("the price sheet") { ShadowDialog.getShownDialogs().any { shown(it.window!!.decorView, "100") != null } }
        // The first dialog containing 100 is the price sheet.
        val sheet = ShadowDialog.getShownDialogs().first { shown(it.window!!.decorView, "100") != null }
        generateSequence<View>(shown(sheet.window!!.decorView, "100")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The field now shows the picked price before anything is saved.
        assertEquals("100", screen.findViewById<TextView>(R.id.tvSubscriptionPrice).text.toString())

        screen.findViewById<View>(R.id.btnSubscriptionConfirm).performClick()
        waitFor("the confirmation") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btnOk) != null } }
        // Of the showing dialogs with an OK button, the last one shown is the confirmation, and
        // its OK saves the price.
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btnOk) != null }.findViewById<View>(R.id.btnOk).performClick()
        // The saved package on the server must carry price 100.
        waitFor("the price on the server") { server.store.subscriptionPackages[me.userId]?.price == 100 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun subscriptionMenuLeadsAnUnverifiedCreatorToVerifyTheBankAccount() {
        val me = SignedIn.user()
        // No verification record is set first, so the menu's wait ends with the overlay shown.
        val menu = subscriptionMenu()
        val screen = menu.get()
        Screens.shot(screen, "subscription-menu-unverified")
        val (verify, overlay) = screen.binding.let { it.tertiaryView!! to it.actionView!! }
        // The overlay keeps the toolbar and the verify button free and covers the menu from its first row.
        assertTrue(Screens.apart(screen.findViewById(R.id.subscriptionMenuToolbar), verify, overlay))
        // apart is false here: the overlay overlaps the monthly button, so it covers the menu's
        // first row.
        assertFalse(Screens.apart(overlay, screen.findViewById(R.id.btnSubscriptionMonthly)))
        // The verify tap must start VerifyAccountActivity.
        verify.performClick()
        assertEquals(VerifyAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // Verified and Payoneer connected on the verify screen, the menu reads the status again on the way back.
        server.auth.verification(me.userId).apply { emailVerified = true; payoneerStatus = "1" }
        // Pausing and resuming the same controller replays the lifecycle callbacks of leaving and
        // returning, so the menu reads the status again without being rebuilt.
        menu.pause().resume()
        // The re-read status hides the verify button.
        waitFor("the verify button gone") { verify.visibility == View.GONE }
        Screens.shot(screen, "subscription-menu-verified")
    }

    @Test
    fun subscriptionBundleIsListedAndDeletedFromItsRow() {
        val me = SignedIn.user()
        // The package exists before the bundle is listed, so the bundle list has a price to work
        // from.
        server.store.subscriptionPackages[me.userId] = SubscriptionPackage(1, me.userId, 100, "2026-01-01")
        server.store.subscriptionBundles.add(SubscriptionBundle(1, me.userId, 3, 10, "2026-01-01"))
        val screen = fromSubscriptionMenu<SubscriptionBundlesActivity>(R.id.btnSubscriptionBundles)
        val root = screen.window.decorView
        // The delete icon being shown proves the bundle's row is bound on screen.
        waitFor("the bundle's row") { root.findViewById<View>(R.id.imgDelete)?.isShown == true }

        root.findViewById<View>(R.id.imgDelete).performClick()
        // The bundle list is read under the store's lock while server handlers may change it.
        waitFor("the deletion on the server") { synchronized(server.store) { server.store.subscriptionBundles.none { it.userId == me.userId } } }
        // The empty-list text appears once no bundle is left on screen.
        waitFor("the empty list's text") { screen.findViewById<View>(R.id.tvSubscriptionBundlesEmpty).isShown }
    }

    @Test
    fun myProfileListsMySubscriptionOffers() {
        val me = SignedIn.user()
        // A bundle with no saved package still reaches my profile's list.
        server.store.subscriptionBundles.add(SubscriptionBundle(1, me.userId, 3, 10, "2026-01-01"))
        val list = myProfile().second.headerBinding.rcvSubscriptions
        // The list must hold exactly two rows once the bundle is loaded.
        waitFor("the bundle's row") { list.childCount == 2 }
        // Screens.texts lists the texts shown in the list; its first must be the bundles heading.
        assertEquals(list.context.getString(R.string.bundles), Screens.texts(list).first())
    }

    /** Taps [field] of [screen] and picks [choice] on the sheet it opens. */
    private fun pick(screen: androidx.appcompat.app.AppCompatActivity, field: Int, choice: String) {
        // A snapshot of the fragments already present, so a sheet left over from an earlier pick
        // cannot match this choice.
        val earlier = screen.supportFragmentManager.fragments.toSet()
        screen.findViewById<View>(field).performClick()
        var row: View? = null
        waitFor("the choice $choice") {
            // The row is kept in a var outside the lambda so the matched view survives the wait.
            row = screen.supportFragmentManager.fragments.filterIsInstance<BottomSheetSpinner>().firstOrNull { it !in earlier }?.view?.let { shown(it, choice) }
            row != null
        }
        // Climbs from the choice's text to its clickable ancestor and taps it, which closes the
        // pick.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** The form that [list]'s [add] button opens for a result, with the intent that opened it. */
    private inline fun <reified T : Activity> formFrom(list: Activity, add: Int): Pair<Intent, T> {
        list.findViewById<View>(add).performClick()
        // nextStartedActivityForResult keeps the request, so the same intent can later carry the
        // form's result back to the list.
        val create = shadowOf(list).nextStartedActivityForResult.intent
        // The intent is returned with the form so the test can hand the form's result to the list
        // later.
        return create to Robolectric.buildActivity(T::class.java, create).setup().get()
    }

    @Test
    fun aSubscriptionBundleIsMadeThroughItsForm() {
        val me = SignedIn.user()
        server.store.subscriptionPackages[me.userId] = SubscriptionPackage(1, me.userId, 100, "2026-01-01")
        val list = fromSubscriptionMenu<SubscriptionBundlesActivity>(R.id.btnSubscriptionBundles)
        // create is the intent the list started for a result; it is passed back to the list once
        // the form is done.
        val (create, form) = formFrom<SubscriptionBundleCreationActivity>(list, R.id.btnSubscriptionBundleAdd)
        // The month choice uses the same formatted string the sheet shows for 6 months.
        pick(form, R.id.tvBundleMonth, form.getString(R.string.subscription_bundle_month, 6))
        pick(form, R.id.tvBundlePercent, "10%")
        form.findViewById<View>(R.id.btnBundleSave).performClick()
        // The saved bundle must hold 6 months and a 10 percent discount.
        waitFor("the bundle on the server") { synchronized(server.store) { server.store.subscriptionBundles.any { it.userId == me.userId && it.durationMonth == 6 && it.discountPercent == 10 } } }
        // The form stays open for the next bundle, without the months just taken.
        waitFor("the form reset") { shadowOf(form).resultCode == Activity.RESULT_OK && 6 !in form.monthOptions }
        // receiveResult hands RESULT_OK to the list for that request, as the return from the form
        // would, so the list reloads.
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, null)
        // The reloaded list shows the new bundle with its delete icon.
        waitFor("the bundle's row") { list.findViewById<View>(R.id.imgDelete)?.isShown == true }
    }

    @Test
    fun aSubscriptionPromotionIsMadeThroughItsForm() {
        val me = SignedIn.user()
        server.store.subscriptionPackages[me.userId] = SubscriptionPackage(1, me.userId, 100, "2026-01-01")
        val list = fromSubscriptionMenu<SubscriptionPromotionsActivity>(R.id.btnSubscriptionPromotions)
        val (create, form) = formFrom<SubscriptionPromotionCreationActivity>(list, R.id.btnSubscriptionPromotionAdd)
        pick(form, R.id.tvPromotionType, "TRIAL")
        pick(form, R.id.tvTrialDuration, "3 ${form.getString(R.string.day_plural)}")
        // The plan pick of 50 is expected to save as the promotion's offer limit, and the 30-day
        // region pick as its campaign duration.
        pick(form, R.id.tvPromotionPlan, "50")
        pick(form, R.id.tvPromotionRegion, "30 ${form.getString(R.string.day_plural)}")
        form.findViewById<View>(R.id.btnPromotionCreate).performClick()
        // The saved promotion must hold a 3-day trial, an offer limit of 50 and a 30-day campaign.
        waitFor("the promotion on the server") { synchronized(server.store) { server.store.creator.promotions.any { it.userId == me.userId && it.freeTrialDuration == 3 && it.offerLimit == 50 && it.campaignDuration == 30 } } }
        // This form closes after saving, unlike the bundle form, which stays open.
        waitFor("the form closed") { form.isFinishing }
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, null)
        // The new row reads the trial length, then 0 offers taken of 50.
        waitFor("the promotion's row") { shown(list.window.decorView, "3 ${list.getString(R.string.day_plural)} · 0/50") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aClubEventsLeaderboardRanksItsStreamersThirteenToAPage() {
        val fan = SignedIn.user()
        // Club 39's event began two days ago and ends nineteen days from now, so it is running
        // during the test.
        server.store.creator.clubs.add(Club(39, "Singers Club", 0, LocalDate.now().minusDays(2), LocalDate.now().plusDays(19)))
        // Fourteen hosts with ids 83039011 to 83039024; host i gets 100 - i and 90 - i from the
        // fan in club 39, so hosts[0] gets 99 and 89 and hosts[13] gets 86 and 76. hosts[0] is
        // therefore expected at the top.
        val hosts = (1..14).map { server.account("830390${it + 10}", "singer$it").also { host -> server.store.gave(Gifted(fan.userId, host.userId, 100 - it, 90 - it, clubId = 39)) } }
        // A gift from before the event is not ranked, however big.
        val early = server.account("83039050", "early").also { server.store.gave(Gifted(fan.userId, it.userId, 500, 400, clubId = 39, at = LocalDateTime.now().minusDays(3))) }
        val screen = openedBy<ClubDetailActivity> { openClubDetail(it, 39) }
        lateinit var description: ClubDescriptionFragment
        // The fragment is kept only once its view exists, since its binding is read just below.
        waitFor("the club's page") { screen.supportFragmentManager.fragments.filterIsInstance<ClubDescriptionFragment>().firstOrNull { it.view != null }?.also { description = it } != null }
        // The running event shows its time left (not "Event finished") on the description and on the board.
        fun timeLeft(page: View?) = page?.findViewById<TextView>(R.id.tvTimeRemaining)?.text.toString().startsWith(screen.getString(R.string.event_time_remaining_label))
        // The description's fourth view wraps a RecyclerView whose first item carries the
        // time-remaining text.
        waitFor("the description's time left") { timeLeft(((description.binding!!.fourthView as ViewGroup).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView) }
        // The page's second tab is the leaderboard, whose first tab ranks the streamers.
        (description.binding!!.thirdView as TabLayout).getTabAt(1)!!.select()
        waitFor("the top streamer's row") { shown(screen.window.decorView, hosts[0].displayName) != null }
        // A page is 13 rows: the fourteenth streamer comes with the next page.
        val board = generateSequence<View>(shown(screen.window.decorView, hosts[0].displayName)) { it.parent as? View }.filterIsInstance<RecyclerView>().first()
        // Fourteen ranked streamers load as thirteen rows; the fourteenth waits for the next page.
        assertEquals(13, board.adapter!!.itemCount)
        assertNull(shown(screen.window.decorView, early.displayName))
        // findViewById also checks the view itself, so this returns the first ancestor that is, or
        // contains, the time-remaining text.
        val page = generateSequence(board.parent as View) { it.parent as? View }.first { it.findViewById<View>(R.id.tvTimeRemaining) != null }
        assertTrue(timeLeft(page))
        // The no-data view stays hidden while rows exist.
        assertEquals(View.GONE, page.findViewById<View>(R.id.noDataView).visibility)
        Screens.save(page, "club-event-leaderboard")
    }

    @Test
    fun agencyBrowsesItsApprovedTalents() {
        val talent = server.account("83000003", "fay")
        val agency = SignedIn.user()
        // The application's status is set to 2 directly, the value the approval test expects after
        // an approve tap.
        server.store.applyAsTalent(talent.userId, agency.userId).status = 2
        val screen = openedBy<TalentsActivity> { openTalents(it) }
        // The approved talent's row must appear in the agency's list.
        waitFor("the talent's row") { shown(screen.window.decorView, "fay") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun boughtDealsAreListedAndOpen() {
        val me = SignedIn.user()
        server.store.creator.purchasedDeals.add(PurchasedDeal(1, me.userId, "Spa voucher", 30, "SGD", "2099-01-01"))
        val screen = fromSettings<KDealsListActivity> { it.binding.settingRow8 }
        // The deal's row must show its name and the 30 paid.
        waitFor("the deal's row with the diamonds paid") { shown(screen.window.decorView, "Spa voucher") != null && shown(screen.window.decorView, "30") != null }
        Screens.save(screen.window.decorView, "bought-deals")
        // Tapping the row's clickable ancestor must start the deal's detail screen.
        generateSequence<View>(shown(screen.window.decorView, "Spa voucher")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertEquals(TelvoTraDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun aDoneMissionAndTodaysLoginAreClaimedFromMyProfilesDailyMissions() {
        val me = SignedIn.user()
        // The Daily missions row of my profile's sheet opens the mission list.
        val screen = fromProfileRow<DailyMissionActivity>("Daily missions")
        val root = screen.window.decorView
        waitFor("the missions") { shown(root, "Send a gift") != null }
        // Climbs from a mission's name to its enclosing CardView; if the name is not shown, the
        // sequence is empty and first throws.
        fun row(name: String) = generateSequence<View>(shown(root, name)) { it.parent as? View }.first { it is CardView }

        // The log-in is done today (no gift sent yet: ProfileJobsBackendTest has that claim refused).
        row("Log in").performClick()
        // After the tap, the log-in card shows the completed text.
        waitFor("the claimed row") { shown(row("Log in"), screen.getString(R.string.bls_dialy_mission_completed)) != null }
        // Exactly one claim exists for me, with mission id 1.
        assertEquals(listOf(1), server.store.profile.claims.filter { it.userId == me.userId }.map { it.missionId })
        // The gift mission stays at 0 of 1.
        assertTrue(shown(row("Send a gift"), "0/1") != null)
        // The progress text shows 1 of 3 done.
        waitFor("the progress") { shown(root, screen.getString(R.string.profile_missions_done, 1, 3)) != null }

        // days[0] is the first day of the login track.
        screen.binding.days[0].performClick()
        // Locked on store.profile, the object guarding the claim list here, not on the whole
        // store.
        waitFor("the first login day claimed") { synchronized(server.store.profile) { server.store.profile.claims.any { it.userId == me.userId && it.missionId == LOGIN_MISSION && it.stage == 1 } } }
        // The first day's view is marked selected once its claim is shown.
        waitFor("the first login day shown claimed") { screen.binding.days[0].isSelected }
    }

    @Test
    fun leaderboardTabsAndPeriodsRankWhatTheStandInHolds() {
        val host = server.account("83000001", "dana")
        val fan = server.account("83000014", "ray")
        val me = SignedIn.user()
        // Truncated to the hour, so both gifts land squarely in a period bucket. Example: at 14:37
        // the first gift is at 14:00 and the second at 13:00.
        val hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS)
        // Large enough to rank first among what other tests of the run send.
        server.store.gave(Gifted(fan.userId, host.userId, 5000, 4000, at = hour))
        // A small PK gift from me, dated an hour earlier, so it ranks only in the previous period.
        server.store.gave(Gifted(me.userId, host.userId, 10, 8, inPk = true, at = hour.minusHours(1)))
        val screen = Robolectric.buildActivity(LeaderBoardActivity::class.java).setup().get()
        val root = screen.window.decorView
        // The default tab and period rank this hour's gifters.
        waitFor("this hour's top gifter") { shown(root, fan.displayName) != null }

        // Marks the button pressed, the state a real touch leaves, before clicking it.
        screen.findViewById<RadioButton>(R.id.leaderBoardPrevious).apply { isPressed = true }.performClick()
        // The previous period shows me, and the fan's gift from this hour drops out.
        waitFor("last hour's gifter only") { shown(root, me.displayName!!) != null && shown(root, fan.displayName) == null }
        screen.findViewById<View>(R.id.leaderBoardPk).performClick()
        // The PK tab ranks the host who received the PK gift, not me as the giver.
        waitFor("last hour's PK host only") { shown(root, host.displayName) != null && shown(root, me.displayName!!) == null }
        // Subscriptions are kept by the day: the last hour's day counts for it (yesterday's in a day's first hour).
        server.store.creator.subscriptions.add(Subscription(903, me.userId, fan.userId, 100, "2099-01-01", created = hour.minusHours(1).toLocalDate()))
        // Both subscriptions are to the fan, one from me and one from the host, so the fan has two
        // subscribers.
        server.store.creator.subscriptions.add(Subscription(904, host.userId, fan.userId, 100, "2099-01-01", created = hour.minusHours(1).toLocalDate()))
        screen.findViewById<View>(R.id.leaderBoardSubscription).performClick()
        waitFor("the last hour's subscribed creator") {
            // The fan ranks with two subscribers; the host, a subscriber only, must not appear.
            shown(root, fan.displayName) != null && shown(root, screen.getString(R.string.total_subscribers, "2")) != null && shown(root, host.displayName) == null
        }
    }

    @Test
    fun agencyApprovesAPendingApplicant() {
        val applicant = server.account("83000002", "erin")
        val agency = SignedIn.user()
        // The application object is kept, so the wait below can read the status the server writes
        // into it.
        val application = server.store.applyAsTalent(applicant.userId, agency.userId)
        val screen = Robolectric.buildActivity(PendingApplicationActivity::class.java).setup().get()
        // The approve button appears once the applicant's row is bound.
        waitFor("the applicant's row") { screen.binding.list.findViewById<View>(R.id.btnApprove) != null }

        screen.binding.list.findViewById<View>(R.id.btnApprove).performClick()
        // Approval sets the application's status to 2.
        waitFor("the approval on the server") { application.status == 2 }
    }

    @Test
    fun subscribersListShowsWhoSubscribesToMe() {
        val fan = server.account("83000005", "hana")
        val me = SignedIn.user()
        // The fan subscribes to me: the subscriber's id comes before the creator's.
        server.store.creator.subscriptions.add(Subscription(1, fan.userId, me.userId, 100, "2099-01-01"))
        val screen = fromSubscriptionMenu<SubscribersActivity>(R.id.btnSubscriptionSubscribers)
        waitFor("the subscriber's row") { shown(screen.window.decorView, fan.displayName) != null }
        // The expiry string from the store must show reformatted inside the expiry holder text.
        assertTrue(shown(screen.window.decorView, screen.getString(R.string.subscription_expiry_holder, "01/01/2099")) != null)
    }

    @Test
    fun subscriptionPromotionIsListedAndDeletedFromItsRow() {
        val me = SignedIn.user()
        server.store.subscriptionPackages[me.userId] = SubscriptionPackage(1, me.userId, 100, "2026-01-01")
        // The promotion's 7-day trial and limit of 50 make up the row text checked below.
        server.store.creator.promotions.add(SubscriptionPromotion(1, me.userId, 1, 7, 0, 50, 30, "2026-01-01"))
        val screen = fromSubscriptionMenu<SubscriptionPromotionsActivity>(R.id.btnSubscriptionPromotions)
        val row = "7 ${screen.getString(R.string.day_plural)} · 0/50"
        waitFor("the promotion's row") { shown(screen.window.decorView, row) != null }

        // Tapping the row itself opens the delete confirmation.
        shown(screen.window.decorView, row)!!.performClick()
        // Of the showing dialogs with an OK button, the last one shown is the confirmation.
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btnOk) != null }.findViewById<View>(R.id.btnOk).performClick()
        waitFor("the deletion on the server") { synchronized(server.store) { server.store.creator.promotions.none { it.userId == me.userId } } }
        waitFor("the empty list's text") { screen.findViewById<View>(R.id.tvSubscriptionPromotionsEmpty).isShown }
    }

    /** The screen that the analytics menu's [button] opens (after the talent status, for the lists), the menu opened from my profile's earnings row. */
    private inline fun <reified T : Activity> fromAnalytics(button: Int): T {
        // The row label is taken from entry 7 of the profile_actions array, so the tap follows the
        // app's own wording.
        val menu = fromProfileRow<AnalyticsActivity>(RuntimeEnvironment.getApplication().resources.getStringArray(R.array.profile_actions)[7])
        menu.findViewById<View>(button).performClick()
        var intent: Intent? = null
        // The next screen starts only after the talent status loads, so the recorded intent is
        // polled and kept in a var.
        waitFor("the next screen") { shadowOf(menu).nextStartedActivity?.also { intent = it } != null }
        assertEquals(T::class.java.name, intent!!.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun aPayoutIsAskedForFromTheAnalyticsBalance() {
        val me = SignedIn.user()
        // With 1500 gold, the balance shows as 1,500 with a grouping comma.
        server.store.profile.gold[me.userId] = 1500
        val screen = fromAnalytics<AccountBalanceActivity>(R.id.btnAnalyticsBalance)
        waitFor("the balance") { shown(screen.window.decorView, "1,500") != null }
        screen.binding!!.etAmount.setText("1000")
        screen.binding!!.btnRequestWithdrawal.performClick()
        waitFor("the payout on the server") { synchronized(server.store) { server.store.creator.payouts.any { it.userId == me.userId && it.amount == 1000 } } }
        // 1500 gold minus the 1000 requested leaves 500 on the server.
        assertEquals(500, server.store.profile.gold[me.userId])
        // The screen then shows the 500 left.
        waitFor("the balance the payout left") { shown(screen.window.decorView, "500") != null }
    }

    @Test
    fun statisticsShowMyEarningsTotal() {
        val fan = server.account("83000007", "jude")
        val me = SignedIn.user()
        // One subscription of 120 to me makes the earnings total 120.
        server.store.creator.subscriptions.add(Subscription(901, fan.userId, me.userId, 120, "2099-01-01"))
        val screen = fromAnalytics<StatisticsActivity>(R.id.btnAnalyticsStatistics)
        waitFor("the total") { shown(screen.window.decorView, screen.getString(R.string.analytics_earning_total, "120")) != null }
    }

    @Test
    fun transactionsListASubscriptionOnItsTab() {
        val fan = server.account("83000008", "kai")
        val me = SignedIn.user()
        server.store.creator.subscriptions.add(Subscription(902, fan.userId, me.userId, 120, "2099-01-01"))
        val screen = fromAnalytics<TransactionsActivity>(R.id.btnAnalyticsTransactions)
        // The tab field opens a picker sheet of transaction lists.
        screen.findViewById<View>(R.id.tvTransactionTab).performClick()
        val tab = screen.getString(R.string.creator_transactions_subscription)
        waitFor("the list picker") { ShadowDialog.getShownDialogs().any { it.isShowing && shown(it.window!!.decorView, tab) != null } }
        val sheet = ShadowDialog.getShownDialogs().last { it.isShowing && shown(it.window!!.decorView, tab) != null }
        // Climbs from the subscription entry to its clickable ancestor and picks it.
        generateSequence<View>(shown(sheet.window!!.decorView, tab)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The subscription's 120 then appears on the list.
        waitFor("the subscription's row") { shown(screen.window.decorView, "120") != null }
    }

    @Test
    fun statementsListMyPayouts() {
        val me = SignedIn.user()
        // A payout of 2500 dated today is shown as 2,500.
        server.store.creator.payouts.add(Payout(900, me.userId, 2500, java.time.LocalDate.now()))
        val screen = fromAnalytics<StatementsActivity>(R.id.btnAnalyticsStatements)
        waitFor("the payout's row") { shown(screen.window.decorView, "2,500") != null }
    }

    @Test
    fun aHostPicksAClubEventBeforeGoingLive() {
        SignedIn.user()
        // The live screen is built with no intent, as the host's pre-live page.
        val host = Robolectric.buildActivity(BeDrabeVanActivity::class.java).setup().get()
        // The pre-live page's event row, as HostLiveTest taps its go-live button.
        host.binding.preLiveScreen.callback!!.onEventClicked()
        // A club shows as its banner: the list's first row is the stand-in's club 1.
        waitFor("the event list's club") { host.supportFragmentManager.fragments.any { it is EventDialog && it.binding.rcvEvent.childCount > 0 } }
        // The first row of the event list is tapped.
        host.supportFragmentManager.fragments.filterIsInstance<EventDialog>().single().binding.rcvEvent.getChildAt(0).performClick()
        // The tap stores club 1 as the screen's chosen club.
        assertEquals(1, host.club?.clubId)
    }

    @Test
    fun aFanSubscribesMonthlyFromTheCreatorsProfile() {
        val creator = server.account("83000006", "iris")
        // The creator's package costs 100; its id is the creator's user id.
        server.store.subscriptionPackages[creator.userId] = SubscriptionPackage(creator.userId, creator.userId, 100, "2026-01-01")
        val me = SignedIn.user()
        // 150 beans cover the 100 price.
        server.store.gifts.beans[me.userId] = 150
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("ARG_PARAMS_USER_ID", creator.userId)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        waitFor("the subscription offer") { screen.binding.viewHeader.viewSubscriptionAction.isShown }

        screen.binding.viewHeader.btnPackageSubscribe.performClick()
        // The confirmation is a dialog fragment found by its tag, awaited until its view exists.
        waitFor("the confirmation") { screen.supportFragmentManager.findFragmentByTag("SubscribeConfirmationDialog")?.view != null }
        screen.supportFragmentManager.findFragmentByTag("SubscribeConfirmationDialog")!!.requireView().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the subscription on the server") { synchronized(server.store) { server.store.creator.subscriptions.any { it.userId == me.userId && it.creatorId == creator.userId } } }
        // 150 beans minus the 100 price leaves 50.
        assertEquals(50L, server.store.gifts.beans[me.userId])
        // The creator receives the 100 as gold.
        assertEquals(100, server.store.profile.gold[creator.userId])
        // The coins spent raise the subscriber's VIP and level points.
        assertEquals(100, server.store.profile.vipPoints[me.userId])
        // The same 100 raises my level points.
        assertEquals(100L, server.store.profile.points[me.userId])
    }
}
