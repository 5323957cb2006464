/*
 * Runs a timed dice mini-game inside a bottom dialog, driving a Corona game view by sending it
 * named event tables. A coroutine loop ticks every 500 ms and moves through the Phase states:
 * break countdown, betting countdown, rolling while the result is fetched, then showing the result
 * before loading the next session. The view models supply the session, result and user bet through
 * LiveData observers, which write into the shared fields that the tick loop and event builders
 * read. Bets queued in BetState are checked against the session's items, prices and the user's
 * bean total before being submitted. Fake bets from other players are generated at random during
 * betting and replayed without animation when the view is rebuilt within the same round.
 */
package app.chat2

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ansca.corona.CoronaView
import com.knockknock.live.R
import app.dialog.ProgressFragment
import app.keylistener.DialogKeyListener
import app.sound.BetState
import app.sound.SoundManager
import app.ui.binding.AchievementBoardBinding
import app.listeners.ActionListener
import app.results.ResultsViewModel
import app.drabezo.ResultObserver
import topusers.TopUserAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import kotlin.math.max
import kotlin.random.Random
import sg.galreno.lib.streaming.model.minigame.BetItemModel
import sg.galreno.lib.streaming.model.minigame.BetPriceModel
import sg.galreno.lib.streaming.model.minigame.GameSessionModel
import sg.galreno.lib.streaming.model.minigame.UserBetModel
import sg.galreno.lib.streaming.model.minigame.UserWinModel
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel
import sg.galreno.lib.streaming.model.minigame.resonse.GameResultResponseModel

/**
 * onUserWin is stored but not read by any code in this class.
 */
class GameDialog(val onUserWin: ((UserWinModel) -> Unit)? = null) : ProgressFragment() {

    /**
     * The tick loop's `when` acts on Started, BreakTime, Rolling and ViewResult; None leaves it
     * idle until a state change such as startBetting sets a new phase.
     */
    enum class Phase {
        None,
        Started,
        BreakTime,
        Rolling,
        ViewResult
    }

    /**
     * DATA_NOT_FOUND means there are no queued bets at all, and submitBets ends silently on it,
     * showing no message.
     */
    private enum class DiceGameError {
        DATA_NOT_FOUND,
        NO_ERROR,
        DATA_INVALID,
        INSUFFICIENT_BEAN
    }

    lateinit var binding: AchievementBoardBinding

    @JvmField var coronaView: CoronaView? = null
    @JvmField var betItemAdapter: TopUserAdapter? = null
    var timerJob: Job? = null

    /**
     * betStartTime, viewResultTime, breakEndTime and recallTime are absolute epoch milliseconds
     * that the tick loop compares with System.currentTimeMillis() to decide when a phase ends.
     */
    var betStartTime: Long = 0L
    var viewResultTime: Long = 0L
    @JvmField var breakEndTime: Long = 0L
    @JvmField var recallTime: Long = 0L
    /**
     * Epoch time at which the next batch of fake bets fires while betting; it is reset 1 or 2
     * seconds ahead after each batch.
     */
    var nextFakeBetTime: Long = 0L

    /**
     * Must be assigned before the first betting tick, because placeFakeBets reads it without a
     * check.
     */
    lateinit var mRandomFakeBet: Random
    @JvmField var gameSession: GameSessionModel? = null
    @JvmField var betItems: List<BetItemModel>? = null
    @JvmField var betPrices: List<BetPriceModel>? = null
    /**
     * recallPending and recallCount control how often the result is re-requested during Rolling;
     * recallCount is reset to 0 in startBetting.
     */
    @JvmField var recallPending = false
    @JvmField var recallCount = 0
    @JvmField var gamePlayId: Int = -1
    @JvmField var gameResult: GameResultResponseModel? = null
    @JvmField var userBet: UserBetModel? = null
    /**
     * Set by showResult when gameResult is still null, and cleared when the ViewResult recall path
     * reloads the session.
     */
    @JvmField var resultMissing = false

    @JvmField var retryCount = 0

    var audioPlayer: SoundManager? = null

    @JvmField var phase = Phase.None
    @JvmField var enabled = true

    /**
     * Fallback prices for fake "Triple" bets; placeFakeBets reads index 0 or 1 of this list.
     */
    @JvmField var allBetPrices: List<BetPriceModel> = ArrayList()

    val resultViewModel by viewModel<ResultsViewModel>()
    val gameViewModel by viewModel<GameDialogViewModel>()

    override fun getStyleResId(): Int = R.style.DialogSlideToUpAnim

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated here rather than in onCreateView, so binding already exists when
        // onCreateView returns binding.root.
        val dialog = super.onCreateDialog(savedInstanceState)
        val binding = AchievementBoardBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.dialog_game, null, false)
        )
        this.binding = binding

        dialog.setOnKeyListener(DialogKeyListener(this))
        // Keeps the display awake for as long as the game dialog's window is shown.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun getLayoutId(): Int = 0

    override fun shouldDim(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Releases the game view, stops sounds and frees the SoundPool; audioPlayer is set to null
        // so no later call reaches the released pool.
        coronaView?.destroy()
        audioPlayer?.stopAllSounds()
        audioPlayer?.soundPool?.release()
        audioPlayer = null
    }

    override fun onDestroyView() {
        dialog?.let {
            // With a retained instance, clearing the dismiss message stops the dialog from
            // dismissing itself when its view is destroyed, for example on a configuration change.
            if (retainInstance) it.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        // Resumes an existing game view, or binds and initialises a new one when coronaView is
        // null.
        coronaView?.run {
            resume()
        } ?: bindCoronaView()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        audioPlayer = SoundManager(ctx)
        bindCoronaView()
        // Each tick checks only the current phase's deadline, so a phase change made in one tick
        // takes effect on the next tick, 500 ms later.
        val onTick: () -> Unit = {
            val now = System.currentTimeMillis()
            when (phase) {
                Phase.Started -> {
                    val remaining = betStartTime - now
                    if (remaining <= 0L) {
                        startRolling()
                    } else {
                        // Integer division truncates, and max keeps the shown value at least 1:
                        // for example, 2,400 ms left sends 2, and 800 ms left sends 1 instead of
                        // 0.
                        val remainingSec = (remaining / 1000L).toInt()
                        Hashtable<Any, Any?>().apply {
                            put("name", "game_count_down_betting")
                            put("sec", max(1, remainingSec))
                        }.run {
                            coronaView?.sendEvent(this)
                        }

                        // Each fired batch also raises BetState.pendingBetCount, so replayFakeBets
                        // can redraw the same number of batches later; showResult resets the count
                        // to 0.
                        if ((nextFakeBetTime - now) <= 0L) {
                            placeFakeBets(true)
                            BetState.pendingBetCount++
                            nextFakeBetTime = (System.currentTimeMillis() + Random.nextInt(1, 3) * 1000L)
                        }
                    }
                }
                Phase.BreakTime -> {
                    val remaining = breakEndTime - now
                    if (remaining <= 0L) {
                        startBetting()
                    } else {
                        val remainingSec = (remaining / 1000L).toInt()
                        Hashtable<Any, Any?>().apply {
                            put("name", "game_break")
                            put("enabled", true)
                            put("sec", max(1, remainingSec))
                        }.run {
                            coronaView?.sendEvent(this)
                        }
                    }
                }
                Phase.Rolling -> {
                    // Ask for the result again, at most 3 times
                    if (recallPending) {
                        val remaining = recallTime - now
                        // With recallCount capped at 3, at most three extra result requests are
                        // made per round after the first one from startRolling.
                        if (recallCount < 3 && remaining <= 0L) {
                            recallPending = false
                            recallCount++
                            gameViewModel.sendLog(
                                "Android-Client",
                                "[" + currentTimestamp() + "] Recall Result, Count = " + recallCount
                            )
                            // fetchGameResult clears gameResult first, so a result observed
                            // earlier in the round is discarded until the new response arrives.
                            fetchGameResult(gameSession?.id ?: -1)
                        }
                    }
                }
                Phase.ViewResult -> {
                    // Both checks can fire in the same tick: the view-result deadline passing, or
                    // a due recall while the result was missing, each stops the phase and asks for
                    // the next session.
                    if ((viewResultTime - now) <= 0L) {
                        phase = Phase.None
                        gameViewModel.loadCurrentSession()
                    }
                    if (recallPending && (recallTime - now) <= 0L) {
                        phase = Phase.None
                        resultMissing = false
                        gameViewModel.loadCurrentSession()
                    }
                }
                else -> Unit
            }
        }
        // Runs the game state machine every 500 ms
        timerJob = lifecycleScope.launch(Dispatchers.Main) {
            // The loop stops when lifecycleScope is cancelled at destruction; delay suspends the
            // main thread rather than blocking it.
            while (isActive) {
                onTick()
                delay(500L)
            }
        }
        timerJob?.start()
        coronaView?.setCoronaEventListener(ActionListener(this))
        binding.root.setOnClickListener(PageButtonClickHandler(this))
        binding.imgCloseGame.setOnClickListener(PageButtonClickHandler(this))
        if (::binding.isInitialized) {
            betItemAdapter = TopUserAdapter(requireContext(), app.chat2.ShowProfileFunction(this))
            binding.rcyTop5.adapter = betItemAdapter
        }

        gameViewModel.currentSession.observe(viewLifecycleOwner, app.chat2.GameStateObserver(this, 0))
        gameViewModel.gameResult.observe(viewLifecycleOwner, app.chat2.GameStateObserver(this, 1))
        gameViewModel.userBet.observe(viewLifecycleOwner, app.chat2.GameStateObserver(this, 2))
        gameViewModel.recentResults.observe(viewLifecycleOwner, app.chat2.GameStateObserver(this, 3))
        gameViewModel.userBetTracking.observe(viewLifecycleOwner, app.chat2.GameStateObserver(this, 4))

        resultViewModel.results.observe(viewLifecycleOwner, ResultObserver.PAGE_LOAD)

        // The game view takes the full screen width, and its height is 4/5 of that: for example,
        // 1080 px wide gives 864 px high, pinned to the parent's bottom.
        val heightRelative = Resources.getSystem().displayMetrics.widthPixels
        val height = heightRelative * 4 / 5
        coronaView?.run {
            layoutParams = ConstraintLayout.LayoutParams(heightRelative, height).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // The first session load is deferred by 500 ms, after the observers above are registered.
        lifecycleScope.launch {
            delay(500)
            gameViewModel.loadCurrentSession()
        }
    }

    /**
     * Every bind resets phase to None, so a rebound game view waits for fresh session data before
     * counting down again.
     */
    fun bindCoronaView() {
        coronaView = binding.gameContainer
        phase = Phase.None
        coronaView?.init("Minigame/")
        coronaView?.setZOrderMediaOverlay(true)
    }

    fun sendGameOff() {
        Hashtable<Any, Any?>().apply {
            put("name", "game_off")
        }.run {
            coronaView?.sendEvent(this)
        }
    }

    /**
     * When breaking time is over => start new round betting.
     */
    fun startBetting() {
        // Turns betting on with the session's play time (15 s when absent) and turns the break
        // overlay off, in that order.
        Hashtable<Any, Any?>().apply {
            put("name", "game_start")
            put("enabled", true)
            put("sec", gameSession?.timeToPlay ?: 15)
        }.run {
            coronaView?.sendEvent(this)
        }
        Hashtable<Any, Any?>().apply {
            put("name", "game_break")
            put("enabled", false)
        }.run {
            coronaView?.sendEvent(this)
        }

        recallCount = 0

        // Set time to rolling
        betStartTime = (System.currentTimeMillis() + ((gameSession?.timeToPlay ?: 15) * 1000L))
        // Random.nextInt(1, 3) returns 1 or 2, so the first fake batch arrives after 1 or 2
        // seconds.
        nextFakeBetTime = (System.currentTimeMillis() + Random.nextInt(1, 3) * 1000L)
        phase = Phase.Started
    }

    fun showResult() {
        val result = gameResult
        if (result != null) {
            // Fake bet replay counts restart once a result is shown, so the next round starts with
            // no batches to replay.
            BetState.pendingBetCount = 0
            phase = Phase.ViewResult
            viewResultTime = (System.currentTimeMillis() + ((gameSession?.timeToViewResult ?: 5) * 1000L))
            coronaView?.let { view ->
                val response = gameResult
                val event = Hashtable<Any, Any?>()
                event["name"] = "game_result"
                response?.gamePlayResult?.betItemName?.uppercase(Locale.getDefault())?.let {
                    event["gamePlayResult_betItemName"] = it
                }
                // Missing dice values fall back to 1, 2 and 3, and a missing win total falls back
                // to 100.
                event["gamePlayResult_dice1"] = response?.gamePlayResult?.dice1 ?: 1
                event["gamePlayResult_dice2"] = response?.gamePlayResult?.dice2 ?: 2
                event["gamePlayResult_dice3"] = response?.gamePlayResult?.dice3 ?: 3
                event["gamePlayResult_betDiamond"] = response?.gamePlayResult?.totalBetDiamondWin ?: 100
                // Each price is flattened into two keys by its id: a price with id 7 adds
                // "betPrices_7_id" and "betPrices_7_amountBean".
                event["betPrices_count"] = response?.betPrices?.size ?: 0
                for (betPrice in response?.betPrices.orEmpty()) {
                    event["betPrices_${betPrice.id}_id"] = betPrice.id
                    event["betPrices_${betPrice.id}_amountBean"] = betPrice.amountBean
                }
                view.sendEvent(event)
            }
        } else {
            resultMissing = true
        }
    }

    fun startRolling() {
        phase = Phase.Rolling
        Hashtable<Any, Any?>().apply {
            put("name", "game_start")
            put("enabled", false)
        }.run {
            coronaView?.sendEvent(this)
        }
        Hashtable<Any, Any?>().apply {
            put("name", "game_rolling")
            put("sec", gameSession?.timeToRolling ?: 4)
        }.run {
            coronaView?.sendEvent(this)
        }
        // The session id falls back to -1 when there is no session.
        fetchGameResult(gameSession?.id ?: -1)
    }

    fun fetchGameResult(gameSessionId: Int) {
        // Clearing gameResult makes showResult mark the result as missing until a new response is
        // observed.
        gameResult = null
        gameViewModel.getGameResult(gameSessionId)
    }

    fun submitBets() {
        // Starts as NO_ERROR whenever any bet is queued, including bets for other game plays,
        // which the loop below skips.
        var result = if (BetState.bets.isNotEmpty()) DiceGameError.NO_ERROR else DiceGameError.DATA_NOT_FOUND
        // Total bean of the pending bets of the current game
        var totalBetBean = 0
        for (model in BetState.bets) {
            // Only bets for the current gamePlayId are validated; the first bet whose item or
            // price id is no longer in the session's lists stops the check with DATA_INVALID.
            if (model.gamePlayId != gamePlayId) continue
            val betPrice = betPrices?.find { it.id == model.betPriceId }
            val betItem = betItems?.find { it.id == model.betItemId }
            if (betPrice == null || betItem == null) {
                result = DiceGameError.DATA_INVALID
                break
            }
            totalBetBean += betPrice.amountBean
        }
        // return error if bet more than total bean
        if (result == DiceGameError.NO_ERROR && totalBetBean > (userBet?.totalBean ?: totalBetBean)) {
            result = DiceGameError.INSUFFICIENT_BEAN
        }
        when (result) {
            DiceGameError.DATA_NOT_FOUND -> Unit
            DiceGameError.DATA_INVALID -> showSnackbar(getString(R.string.mini_game_config_changed))
            DiceGameError.INSUFFICIENT_BEAN -> showSnackbar(getString(R.string.dice_game_error_insufficient_bean))
            DiceGameError.NO_ERROR -> {
                // Sends only the first bet matching the current game play per call, and removes it
                // from the queue; the break ends the loop right after the removal.
                for (bet in BetState.bets) {
                    if (bet.gamePlayId != gamePlayId) continue
                    UserBetRequestModel(
                        bet.betItemId,
                        bet.betPriceId,
                        gameSession?.id ?: -1
                    ).run {
                        gameViewModel.submitUserBet(this)
                    }
                    BetState.bets.remove(bet)
                    break
                }
            }
        }
    }

    fun placeFakeBets(animation: Boolean) {
        // nextInt has an exclusive upper bound, so each batch holds 3 or 4 fake bets.
        val nums = mRandomFakeBet.nextInt(3, 5)
        for (i in 1..nums) {
            // The modulo maps 0..11 onto the list: with 6 items, 11 maps to index 5, and an absent
            // list maps every draw to 0.
            val diceIndex = mRandomFakeBet.nextInt(0, 12) % (betItems?.size ?: 1)
            val selectDice = betItems?.get(diceIndex)
            val betIndex = mRandomFakeBet.nextInt(0, 12) % (betPrices?.size ?: 1)
            var selectBet = betPrices?.get(betIndex)

            if (selectDice == null || selectBet == null) continue
            // Bets on the item named "Triple" are limited to amounts found in allBetPrices.
            if (selectDice.name == "Triple") {
                val selected = selectBet
                val isExistNumber = allBetPrices.find { it.id == selected.id }
                // Use one of the fixed bet prices when the picked one is not among them
                if (isExistNumber == null) {
                    // nextInt(0, 10) is below 6 for the draws 0 to 5, so the first fixed price is
                    // chosen 6 times in 10 and the second 4 times in 10.
                    selectBet = if (mRandomFakeBet.nextInt(0, 10) < 6.0) {
                        allBetPrices[0]
                    } else {
                        allBetPrices[1]
                    }
                }
            }
            val fakeBet = UserBetModel(
                userId = 0,
                diceBetPriceId = selectBet.id,
                diceBetItemId = selectDice.id
            )
            Hashtable<Any, Any?>().apply {
                put("name", "game_fake_bet")
                put("userId", fakeBet.userId)
                put("animation", animation)
                put("betItemId", fakeBet.diceBetItemId)
                put("betPriceId", fakeBet.diceBetPriceId)
                // The offsets are -0.5 to 0.4 in steps of 0.1, because nextInt(-5, 5) returns -5
                // to 4.
                put("posX", mRandomFakeBet.nextInt(-5, 5).toFloat() * 0.1)
                put("posY", mRandomFakeBet.nextInt(-5, 5).toFloat() * 0.1)
            }.run {
                coronaView?.sendEvent(this)
            }
        }
    }

    fun replayFakeBets() {
        // BetState.betRoundCount is compared with the session id, so replay happens only while the
        // stored round is still the current session.
        val currentSession = BetState.betRoundCount
        gameSession?.let { gs ->
            if (currentSession == gs.id) {
                // Replays one un-animated batch for each batch fired this round; a pendingBetCount
                // of 0 replays nothing.
                for (i in 1..BetState.pendingBetCount) {
                    placeFakeBets(false)
                }
            }
        }
    }

    fun currentTimestamp(): String {
        // Uses the default locale and time zone; the quoted 'at' is literal text in the output.
        val sdf = SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z")
        val currentDateTime: String = sdf.format(Date())
        return currentDateTime
    }

    fun getErrorMessage(errorCode: Int): String {
        // Known server codes map to localized messages; any other code returns the default message
        // with "Code: " and the number appended, for example "Code: 999".
        val message = when (errorCode) {
            1049 -> getString(R.string.dice_game_error_insufficient_bean)
            1250 -> getString(R.string.dice_game_error_gameplay_id_required)
            1251 -> getString(R.string.dice_game_error_bet_price_id_required)
            1252 -> getString(R.string.dice_game_error_bet_item_id_required)
            1253 -> getString(R.string.dice_game_error_already_ended)
            1254 -> getString(R.string.dice_game_error_not_found)
            1255 -> getString(R.string.dice_game_error_time_early)
            1256 -> getString(R.string.dice_game_error_bet_price_not_found)
            1257 -> getString(R.string.dice_game_error_bet_item_not_found)
            1258 -> getString(R.string.dice_game_error_bet_failed)
            1259 -> getString(R.string.dice_game_error_off)
            else -> getString(R.string.mini_game_error_default) + "Code: $errorCode"
        }
        return message
    }

    private inner class PageButtonClickHandler(private val fragment: GameDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Both the background and the close button dismiss the dialog, allowing state loss so
            // that a dismiss after the state is saved does not throw.
            fragment.dismissAllowingStateLoss()
        }
    }

    // Show profile user
    private inner class ShowProfileFunction(val fragment: GameDialog) :
        (UserWinModel) -> Unit {
        override fun invoke(user: UserWinModel) {
            // Opens the profile sheet for the tapped user on the parent fragment manager, with no
            // tag.
            TopUserSheetFragment(user).show(parentFragmentManager, null)
        }
    }

    private inner class GameStateObserver(private val fragment: GameDialog) : Observer<Any?> {
        /**
         * Routes each LiveData value by runtime type into the fragment's shared fields; values of
         * any other type are ignored.
         */
        override fun onChanged(value: Any?) = when (value) {
            is GameSessionModel -> fragment.run {
                // Update gameSession & gamePlayId
                gameSession = value
                gamePlayId = value.id
            }

            is GameResultResponseModel -> fragment.run {
                gameResult = value
            }

            is UserBetModel -> fragment.run {
                userBet = value
            }

            else -> Unit
        }
    }
}
