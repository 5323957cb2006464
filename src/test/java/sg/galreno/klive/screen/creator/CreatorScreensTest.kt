package sg.galreno.klive.screen.creator

import android.view.View
import androidx.cardview.widget.CardView
import com.knockknock.live.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.LooperMode
import sg.galreno.klive.AppStartRunner
import sg.galreno.klive.SignedIn
import sg.galreno.klive.StartSettings
import sg.galreno.klive.screen.dailymission.DailyMissionActivity
import sg.galreno.klive.screen.leaderboardScreen.LeaderBoardActivity
import sg.galreno.klive.screen.profilescreen.shown
import sg.galreno.klive.screen.profilescreen.waitFor
import sg.galreno.klive.screen.talentscreen.pending.PendingApplicationActivity
import sg.galreno.lib.streaming.data.account
import stubs.server.applyAsTalent
import stubs.server.profile

/** Levels, missions, leaderboard and talent-agency jobs (49-54) on the running app and the backend stand-in. */
@RunWith(AppStartRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CreatorScreensTest {
    private val server get() = StartSettings.server

    @After
    fun tearDown() = stopKoin()

    @Test
    fun dailyMissionIsClaimedFromItsRow() {
        val me = SignedIn.user()
        val screen = Robolectric.buildActivity(DailyMissionActivity::class.java).setup().get()
        val root = screen.window.decorView
        waitFor("the missions") { shown(root, "Send a gift") != null }

        generateSequence<View>(shown(root, "Send a gift")) { it.parent as? View }.first { it is CardView }.performClick()
        waitFor("the claim on the server") { server.store.profile.claimed[me.userId] == setOf(2) }
        waitFor("the progress") { shown(root, screen.getString(R.string.profile_missions_done, 1, 3)) != null }
    }

    @Test
    fun leaderboardShowsTheTopEarner() {
        val top = server.account("83000001", "dana")
        SignedIn.user()
        server.store.profile.gold[top.userId] = 500
        val screen = Robolectric.buildActivity(LeaderBoardActivity::class.java).setup().get()
        waitFor("the top earner's row") { shown(screen.window.decorView, top.displayName) != null }
    }

    @Test
    fun agencyApprovesAPendingApplicant() {
        val applicant = server.account("83000002", "erin")
        val agency = SignedIn.user()
        val application = server.store.applyAsTalent(applicant.userId, agency.userId)
        val screen = Robolectric.buildActivity(PendingApplicationActivity::class.java).setup().get()
        waitFor("the applicant's row") { screen.binding.list.findViewById<View>(R.id.btnApprove) != null }

        screen.binding.list.findViewById<View>(R.id.btnApprove).performClick()
        waitFor("the approval on the server") { application.status == 2 }
    }
}
