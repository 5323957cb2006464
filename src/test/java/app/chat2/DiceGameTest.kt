/*
 * Drives GameDialogViewModel's bet and result calls against a BackendServer registered in a global
 * Koin context, then checks the fan's bean balance kept in that server's store. Before each test,
 * setUp binds the GameRepository definition, creates an account, puts its session token into
 * PreferenceStorage so requests carry it, and only then builds the view model from Koin. The next
 * helper pumps the Robolectric main looper until a LiveData holds an answer. The last test
 * recreates a host activity with a sheet shown, checking the restored sheet is gone.
 */
package app.chat2

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.di.GameRepositoryDef
import app.result.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.galreno.lib.streaming.data.GameRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.account
import sg.galreno.lib.streaming.data.startBackendKoin
import sg.galreno.lib.streaming.model.minigame.UserWinModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import stubs.server.BackendServer
import stubs.server.gifts

/**
 * The dice mini-game's bets and results through the game dialog's view model, against the stand-in
 * game server: a bet costs its price, a winning bet pays back twice its price, and refused bets come
 * back with the codes the dialog turns into messages.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class DiceGameTest {
    /**
     * Shared with the tests, which set and read balances through server.store.gifts.
     */
    private lateinit var server: BackendServer
    private lateinit var viewModel: GameDialogViewModel
    /**
     * User id of the account made in setUp; it keys the store's bean map.
     */
    private var fan = 0

    @Before
    fun setUp() {
        // A factory, so each lookup of GameRepository builds a new instance.
        server = startBackendKoin { factory<GameRepository>(definition = GameRepositoryDef) }
        val account = server.account("82000001", "fan")
        fan = account.userId
        // Must run before the view model is built, so its requests go out under this session.
        GlobalContext.get().get<PreferenceStorage>().accessToken = server.store.openSession(account)
        // The repository's type is inferred from the constructor's parameter.
        viewModel = GameDialogViewModel(GlobalContext.get().get())
    }

    @After
    fun tearDown() {
        // Clears the global Koin context that setUp filled, before the server is shut down.
        stopKoin()
        server.stop()
    }

    /** Runs the main looper until the view model publishes an answer, past the loading state. */
    private fun <T> LiveData<T>.next(previous: T? = null): T {
        // Waits at most 10 seconds; check then throws IllegalStateException with "no value
        // published".
        val deadline = System.currentTimeMillis() + 10_000
        // The identity test against previous lets a second call skip an answer still held from an
        // earlier one, as when the 1049 error is passed in to wait for the 1253 error.
        while (value == null || value === previous || value is Result.Loading) {
            check(System.currentTimeMillis() < deadline) { "no value published" }
            // idle runs the tasks posted to the main thread; the short sleep leaves time for
            // background work to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun aBetCostsItsPriceAndAWinPaysTwice() {
        // Bet price 2 costs 50 here: 100 - 50 leaves 50 on both the response and the store.
        server.store.gifts.beans[fan] = 100
        val round = server.store.gifts.rounds.last().id
        viewModel.submitUserBet(UserBetRequestModel(betItemId = 2, betPriceId = 2, gamePlayId = round))
        val bet = (viewModel.userBet.next() as Result.Success).data
        assertEquals(50, bet.user.totalBean)
        assertEquals(50L, server.store.gifts.beans[fan])

        viewModel.getGameResult(round)
        val result = (viewModel.gameResult.next() as Result.Success).data
        // The test counts the bet as won when the round's result is "Big": a win pays 2 × 50, so
        // 50 + 100 = 150, otherwise 50 stays.
        val won = result.gamePlayResult.betItemName == "Big"
        assertEquals(if (won) 150L else 50L, server.store.gifts.beans[fan])
        assertEquals(if (won) 100 else 0, result.gamePlayResult.totalBetDiamondWin)
    }

    @Test
    fun refusedBetsKeepTheCoinsAndCarryTheDialogsCodes() {
        // 20 beans are below the 50 that price 2 costs, so the bet is refused with 1049.
        server.store.gifts.beans[fan] = 20
        val round = server.store.gifts.rounds.last().id
        viewModel.submitUserBet(UserBetRequestModel(betItemId = 1, betPriceId = 2, gamePlayId = round))
        val poor = viewModel.userBet.next()
        assertEquals(1049, (poor as Result.GenericError).code)

        // Once the round's result has been fetched, a bet on the same round is refused with 1253,
        // even at price 1.
        viewModel.getGameResult(round)
        viewModel.gameResult.next()
        viewModel.submitUserBet(UserBetRequestModel(betItemId = 1, betPriceId = 1, gamePlayId = round))
        assertEquals(1253, (viewModel.userBet.next(poor) as Result.GenericError).code)
        // Neither refused bet changes the balance.
        assertEquals(20L, server.store.gifts.beans[fan])
    }

    @Test
    fun aTopWinnerSheetOpenWhenItsScreenIsRecreatedIsClosedInsteadOfCrashing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        TopUserSheetFragment(UserWinModel(150, "winner", "", fan, "winner")).show(host.get().supportFragmentManager, "top")
        shadowOf(Looper.getMainLooper()).idle()
        // As on a rotation: the restored sheet has lost its winner, so it closes.
        val recreated = host.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // No fragment under the tag means the restored sheet dismissed itself.
        assertNull(recreated.supportFragmentManager.findFragmentByTag("top"))
    }
}
