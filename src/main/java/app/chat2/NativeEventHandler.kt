/*
 * Bridges events from the Lua Corona game view to a GameDialog as a Runnable whose behaviour
 * depends on mode. Mode 0 reads the "action" key and drives the dialog: results, dismissal, bet
 * placement through the game view model, diamond and bean updates sent back to Corona, and the
 * help and results dialogs. A "native_game_sound" action starts a new Thread with a mode-1
 * handler, which reads "action_name" and plays or stops sounds on the dialog's SoundPool. Stream
 * ids go into the audio player's activeStreamId fields, so a later event can stop a sound that an
 * earlier one started.
 */
package app.chat2

import android.media.SoundPool
import androidx.lifecycle.viewModelScope
import app.results.ResultsDialog
import com.knockknock.live.R
import dice.DiceGameplayDialog
import java.util.Hashtable
import kotlinx.coroutines.launch
import sg.galreno.lib.streaming.model.minigame.request.UserBetRequestModel

/**
 * run() executes on whichever thread calls it; the sound path always runs on a freshly started
 * Thread.
 */
class NativeEventHandler : Runnable {

    /**
     * Handle an action event from lua corona
     */
    constructor(event: Hashtable<Any, Any?>, dialog: GameDialog) {
        // Passing the event first selects mode 0, the action dispatcher; argument order is the
        // only difference between the two constructors.
        this.mode = 0
        this.event = event
        this.dialog = dialog
    }
    /**
     * Play sound  from lua corona
     */
    constructor(dialog: GameDialog, event: Hashtable<Any, Any?>) {
        // Passing the dialog first selects mode 1, the sound player; the "native_game_sound"
        // branch below constructs it this way.
        this.mode = 1
        this.dialog = dialog
        this.event = event
    }

    /**
     * 1 selects the sound branch; every other value falls through to the action branch.
     */
    val mode: Int
    val dialog: GameDialog
    val event: Hashtable<Any, Any?>

    override fun run() {
        when (this.mode) {
            1 -> {
                // Play sound  from lua corona
                @Suppress("UNCHECKED_CAST")
                val event = this.event as Hashtable<Any?, Any?>

                // A hard cast: a missing or non-string "action_name" makes it throw on the sound
                // thread rather than being ignored.
                val actionName = event["action_name"] as String
                when(actionName) {
                    "play_bet" -> {
                        // Lua numbers arrive as Double and are truncated, so 2.0 selects step 2;
                        // steps outside 1 to 4 play nothing.
                        val step = (event["step"] as Double).toInt()
                        when(step) {
                            1 -> {
                                // Every sound case returns quietly when the dialog has no audio
                                // player yet.
                                val audioPlayer = this.dialog.audioPlayer?:return
                                val soundPool = audioPlayer.soundPool
                                // Plays once (loop 0) at full volume on both channels, priority 1
                                // and normal rate; each step keeps its own stream id field, and
                                // the id is null when there is no SoundPool.
                                audioPlayer.activeStreamId10 = soundPool?.play(
                                    audioPlayer.bet1SoundId,
                                        1.0f,
                                        1.0f,
                                    1,
                                    0,
                                    1.0f
                                )
                            }
                            2 -> {
                                val audioPlayer = this.dialog.audioPlayer?:return
                                val soundPool = audioPlayer.soundPool
                                audioPlayer.activeStreamId11 = soundPool?.play(
                                    audioPlayer.bet2SoundId,
                                        1.0f,
                                        1.0f,
                                    1,
                                    0,
                                    1.0f
                                )
                            }
                            3 -> {
                                val audioPlayer = this.dialog.audioPlayer?:return
                                val soundPool = audioPlayer.soundPool
                                audioPlayer.activeStreamId12 = soundPool?.play(
                                    audioPlayer.bet3SoundId,
                                        1.0f,
                                        1.0f,
                                    1,
                                    0,
                                    1.0f
                                )
                            }
                            4 -> {
                                val audioPlayer = this.dialog.audioPlayer?:return
                                val soundPool = audioPlayer.soundPool
                                audioPlayer.activeStreamId13 = soundPool?.play(
                                    audioPlayer.bet4SoundId,
                                        1.0f,
                                        1.0f,
                                    1,
                                    0,
                                    1.0f
                                )
                            }
                        }

                    }
                    "enable_sounds" -> {

                        // Disabling first stops everything already playing and then clears the
                        // flag; enabling only sets the flag.
                        val enable = event["isOn"] as Boolean
                        val audioPlayer = this.dialog.audioPlayer?: return
                        if (!enable) {
                            audioPlayer.stopAllSounds();
                        }
                        audioPlayer.soundEnabled = enable
                    }
                    "play_pay_out" -> {
                        val audioPlayer = this.dialog.audioPlayer?:return
                        val soundPool = audioPlayer.soundPool
                        audioPlayer.activeStreamId1 = soundPool?.play(
                            audioPlayer.paySoundId,
                            1.0f,
                            1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_holder_up" -> {
                        val audioPlayer = this.dialog.audioPlayer?: return
                        val soundPool = audioPlayer.soundPool
                        audioPlayer.activeStreamId6 = soundPool?.play(
                            audioPlayer.holderUpSoundId,
                                1.0f,
                                1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_rolling" -> {
                        val audioPlayer = this.dialog.audioPlayer?: return
                        val soundPool = audioPlayer.soundPool
                        // Loops until "stop_rolling" stops this stream
                        audioPlayer.activeStreamId4 = soundPool?.play(
                            audioPlayer.rollingSoundId,
                                1.0f,
                                1.0f,
                            1,
                            -1,
                            1.0f
                        )
                    }
                    "stop_rolling" -> {
                        val audioPlayer = this.dialog.audioPlayer?: return
                        // Only the stream saved by "play_rolling" can be stopped; if none was
                        // recorded, nothing happens, and the id stays stored after stopping.
                        val soundId = audioPlayer.activeStreamId4?: return

                        val soundPool: SoundPool = audioPlayer.soundPool?:return

                        soundPool.stop(soundId)
                    }
                    "play_rolling_stop" -> {
                        val audioPlayer = this.dialog.audioPlayer?: return
                        val soundPool = audioPlayer.soundPool?: return
                        // The stream id from this call is not kept, so this sound cannot be
                        // stopped later; the same holds for "play_result".
                        soundPool.play(
                            audioPlayer.rollingStopSoundId,
                                1.0f,
                                1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_result" -> {
                        val audioPlayer = this.dialog.audioPlayer?:return
                        val soundPool = audioPlayer.soundPool?:return
                        soundPool.play(
                            audioPlayer.resultSoundId,
                            1.0f,
                            1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_break" -> {
                        val audioPlayer = this.dialog.audioPlayer?: return
                        val soundPool = audioPlayer.soundPool
                        audioPlayer.activeStreamId9 = soundPool?.play(
                            audioPlayer.breakSoundId,
                                1.0f,
                                1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_chip_toss" -> {
                        val audioPlayer = this.dialog.audioPlayer?:return
                        val soundPool = audioPlayer.soundPool
                        audioPlayer.activeStreamId3 = soundPool?.play(
                            audioPlayer.chipTossSoundId,
                            1.0f,
                            1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_count_down" -> {
                        val audioPlayer = this.dialog.audioPlayer?:return
                        val soundPool = audioPlayer.soundPool
                        audioPlayer.activeStreamId5 = soundPool?.play(
                            audioPlayer.countDownSoundId,
                                1.0f,
                                1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                    "play_diamond_collected" -> {
                        val audioPlayer = this.dialog.audioPlayer?: return
                        val soundPool = audioPlayer.soundPool
                        audioPlayer.activeStreamId14 = soundPool?.play(
                            audioPlayer.diamondSoundId,
                            1.0f,
                            1.0f,
                            1,
                            0,
                            1.0f
                        )
                    }
                }

            }
            else -> {
                // Mode 0: dispatch dialog actions on the calling thread.
                val event = this.event

                val dialog = this.dialog
                // The safe cast means a missing or non-string "action" matches no branch and does
                // nothing.
                when (event.get("action") as? String) {
                    "native_request_result" -> dialog.showResult()
                    "native_game_debug" -> {
                        // Debug events are ignored
                    }
                    "native_game_off" -> dialog.dismissAllowingStateLoss()

                    "native_request_bet" -> {
                        // Whole seconds from now until betStartTime, truncated toward zero; for
                        // example, 1900 ms left gives 1, and 5500 ms gives 5.
                        val timeLeft = ((dialog.betStartTime - System.currentTimeMillis()) / 1000L).toInt()
                        // A bet is accepted only while the phase is Started and at least 2 whole
                        // seconds remain, because 1 or less is rejected.
                        if (dialog.phase != GameDialog.Phase.Started || timeLeft <= 1.0f) return

                        val betItemId = (event["betItemId"] as Double).toInt()
                        val betPriceId = (event["betPriceId"] as Double).toInt()
                        // Without a userBet there is no bean balance to check, so the request is
                        // dropped.
                        val userBet = dialog.userBet ?: return

                        val total = userBet.totalBean
                        // Uses the amountBean of the matching bet price; if none matches, it falls
                        // back to the user's own total, so the check below passes, and to 1 when
                        // there is no userBet.
                        val price = dialog.betPrices?.find { it.id == betPriceId }?.amountBean ?: dialog.userBet?.totalBean ?: 1

                        // For example, a total of 100 against a price of 200 shows the
                        // insufficient-bean snackbar and sends no request.
                        if (total < price) { dialog.showSnackbar(dialog.getString(R.string.dice_game_error_insufficient_bean)); return }

                        val vm = dialog.gameViewModel
                        // -1 stands in for the session id when the dialog has no game session.
                        val sessionId = dialog.gameSession?.id ?: -1
                        val requestModelVM = UserBetRequestModel(betItemId, betPriceId, sessionId)

                        // The request runs in the view model's scope, so it continues after this
                        // runnable returns.
                        vm.viewModelScope.launch { userBetCoroutine(vm, requestModelVM) }
                    }
                    "native_update_diamond" -> {
                        // Shows at most the first five top winners; the list is null when no
                        // result has arrived.
                        dialog.betItemAdapter?.submitList(dialog.gameResult?.topUserWins?.take(5))

                        val userBet = dialog.userBet
                        // Sends the user's bean total back to Corona; the value is null when there
                        // is no userBet.
                        val beanEvent = Hashtable<Any, Any?>().also {
                            it["name"] = "game_update_bean"
                            it["user_totalBean"] = userBet?.totalBean
                        }
                        // The winners list above is already updated even when no Corona view is
                        // available to receive the event.
                        val corona = dialog.coronaView ?: return
                        corona.sendEvent(beanEvent)
                    }
                    "native_game_sound" -> {
                        // Each sound event gets its own thread running a mode-1 handler with the
                        // same event table.
                        Thread(NativeEventHandler(dialog, event)).start()
                    }
                    "native_touched_repeat" -> dialog.submitBets()
                    "native_touched_help" -> DiceGameplayDialog().show(dialog.childFragmentManager, DiceGameplayDialog::class.simpleName)
                    "native_touched_result" -> {
                        val audioPlayer = dialog.audioPlayer
                        // Unlike the mode-1 sounds, this one checks soundEnabled before playing.
                        if (audioPlayer != null && audioPlayer.soundEnabled) {
                            audioPlayer.activeStreamId8 = audioPlayer.soundPool?.play(
                                    audioPlayer.openResultSoundId,
                                    1.0f,
                                    1.0f,
                                    1,
                                    0,
                                    1.0f)
                        }

                        val resultsDialog = ResultsDialog()
                        val tag = "ResultsDialog"
                        // The tag lookup prevents a second ResultsDialog on repeated taps, while
                        // the sound above still plays on every tap.
                        if (dialog.childFragmentManager.findFragmentByTag(tag) == null)
                            resultsDialog.showSafely(dialog.childFragmentManager, tag)
                    }
                }
            }
        }
    }
}
